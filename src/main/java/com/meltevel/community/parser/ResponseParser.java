/*
 * Parses an HTTP response into the server's Response envelope and returns its payload as T, or
 * throws a ParseException carrying the status code and message. A status code of 0 marks success.
 * The target payload type is a_4, taken from the superclass.
 */
package com.meltevel.community.parser;

import com.meltevel.community.common.httpservice.bean.PageList;
import com.meltevel.community.common.httpservice.bean.Response;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import rxhttp.p.c.e_2;
import rxhttp.p.f.c;
import rxhttp.wrapper.exception.ParseException;
import rxhttp.wrapper.parse.a;

public class ResponseParser<T> extends a<T> {

    public ResponseParser(Type type) {
        super(type);
    }

    @SuppressWarnings("unchecked")
    @Override
    public T a(okhttp3.Response response) throws IOException {
        // Builds the envelope type Response<a_4> so the body is decoded with the payload type
        // intact.
        Type type = e_2.a(Response.class, a_4);
        Response<T> data = c.a(response, type);
        T t = data.getStatusCode() == 0 ? data.getData() : null;
        // A null String payload becomes an empty string; with status 0 it then passes the final
        // check.
        if (t == null && a_4 == String.class) t = (T) "";
        if (t == null) {
            // For List or PageList targets, a null payload becomes an empty list, or an empty page
            // with currentPage 1 and pageCount 0. Callers then get an empty result instead of an
            // error.
            if (a_4 instanceof ParameterizedType) {
                Type rawType = ((ParameterizedType) a_4).getRawType();
                if (rawType == List.class) {
                    t = (T) new ArrayList<>();
                } else if (rawType == PageList.class) {
                    PageList<String> pageList = new PageList();
                    pageList.setData(new ArrayList());
                    pageList.setCurrentPage(1);
                    pageList.setPageCount(0);
                    t = (T) pageList;
                }
            }
        }
        // A non-zero status always throws, even when a placeholder was built. With status 0 and a
        // null payload of any other type, such as a plain bean, this also throws.
        if (data.getStatusCode() == 0 && t != null) {
            return t;
        } else {
            throw new ParseException(String.valueOf(data.getStatusCode()), data.getMessage(), response);
        }
    }
}

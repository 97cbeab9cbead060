package com.meltevel.intellectualproperty.utils.exception;

/**
 * A business rule refused the operation; the message is shown to the user.
 */
public class BizException extends RuntimeException {

    public BizException(String message) {
        super(message);
    }
}

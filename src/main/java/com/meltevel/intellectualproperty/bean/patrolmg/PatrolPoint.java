/*
 * Models a patrol point together with the tasks that can be signed at it. Each task holds the
 * check items to answer. A task's result is its item list, answers included, serialized to JSON
 * with fastjson. Data runs from the point to recordList to itemList, and answers are written into
 * each Item before getResult is read.
 */
package com.meltevel.intellectualproperty.bean.patrolmg;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

/**
 * 巡更点（或设施）及其当前可签到的任务（recordList）。
 */
public class PatrolPoint implements Serializable {

    private int id;
    private String name;
    private boolean photoNeed;
    /**
     * No default list is created, so this stays null until set.
     */
    private List<Record> recordList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * 检查时是否必须拍照
     */
    public boolean isPhotoNeed() {
        return photoNeed;
    }

    public void setPhotoNeed(boolean photoNeed) {
        this.photoNeed = photoNeed;
    }

    public List<Record> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<Record> recordList) {
        this.recordList = recordList;
    }

    /**
     * 巡更任务（巡更记录），itemList 为该点需要回答的检查项。
     */
    public static class Record implements Serializable {

        private int recordId;
        private String planName;
        private List<Item> itemList;

        public int getRecordId() {
            return recordId;
        }

        public void setRecordId(int recordId) {
            this.recordId = recordId;
        }

        public String getPlanName() {
            return planName;
        }

        public void setPlanName(String planName) {
            this.planName = planName;
        }

        public List<Item> getItemList() {
            return itemList;
        }

        public void setItemList(List<Item> itemList) {
            this.itemList = itemList;
        }

        /**
         * 检查结果：各检查项及其答案（JSON），没有检查项时为空。
         */
        public String getResult() {
            // A null list and an empty list both give "", so an empty result can't tell them
            // apart.
            if (itemList == null || itemList.isEmpty()) return "";
            // fastjson serializes every item through its getters, so id, name, options and answer
            // all go into the text. By default it leaves null fields out, so an unanswered item
            // carries no answer key.
            return JSON.toJSONString(itemList);
        }

        /**
         * 检查项：有选项时从 options 中选一个作答，否则填写文字。
         */
        public static class Item implements Serializable {

            private int id;
            private String name;
            /**
             * The class does not check that answer matches one of these options.
             */
            private List<String> options;
            private String answer;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<String> getOptions() {
                return options;
            }

            public void setOptions(List<String> options) {
                this.options = options;
            }

            public String getAnswer() {
                return answer;
            }

            public void setAnswer(String answer) {
                this.answer = answer;
            }
        }
    }
}

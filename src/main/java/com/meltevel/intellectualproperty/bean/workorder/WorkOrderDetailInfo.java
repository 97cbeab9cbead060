package com.meltevel.intellectualproperty.bean.workorder;

import java.util.List;

/**
 * The body of a work-order detail: which parts it has (components) and their values (info).
 */
public class WorkOrderDetailInfo {
    private List<String> components;
    private Info info;

    public List<String> getComponents() {
        return components;
    }

    public Info getInfo() {
        return info;
    }

    /**
     * Content, visit time, address, fault type, urgency, photos and a voice memo (seconds).
     */
    public static class Info {
        private String content;
        private String timeStr;
        private String addr;
        private String faultType;
        private String emergencyLevel;
        private List<String> picList;
        private String voiceUrl;
        private int voiceTime;

        public String getContent() {
            return content;
        }

        public String getTimeStr() {
            return timeStr;
        }

        public String getAddr() {
            return addr;
        }

        public String getFaultType() {
            return faultType;
        }

        public String getEmergencyLevel() {
            return emergencyLevel;
        }

        public List<String> getPicList() {
            return picList;
        }

        public String getVoiceUrl() {
            return voiceUrl;
        }

        public int getVoiceTime() {
            return voiceTime;
        }
    }
}

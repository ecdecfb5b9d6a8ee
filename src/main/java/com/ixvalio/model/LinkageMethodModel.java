/*
 * Models the reply for one joint enforcement event. A status code and message sit beside a data
 * object that pairs the event record with a list of per-unit responses. The event record says what
 * happened, where, and who reported and published it. Each unit entry tracks that unit's response
 * state, its officer, result text and times. All members are getters, so the shape mirrors the
 * reply and nothing here derives values.
 */
package com.ixvalio.model;

import java.util.List;

/**
 * 联动执法详情：model 为事件，depts 为各处置单位的响应
 */
public class LinkageMethodModel {

    private int status;
    private String msg;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The single event that every entry in depts responds to.
         */
        private ModelBean model;
        /**
         * One entry per handling unit, each carrying its own state code; the event itself lives
         * only in model.
         */
        private List<DeptsBean> depts;

        public ModelBean getModel() {
            return model;
        }

        public List<DeptsBean> getDepts() {
            return depts;
        }

        /**
         * Every event field is text, times included, so any date handling happens in the caller.
         */
        public static class ModelBean {

            private String releasePeople;// 发布人员
            private String eventTime;// 事件时间
            private String actionNo;// 警情编号
            private String eventAdd;// 事发地点
            private String eventNature;// 事件性质
            private String textDetails;// 事件详情
            private String alarmPeople;// 报警人
            private String alarmPhone;// 报警电话
            private String releasePhone;// 发布人电话

            public String getReleasePeople() {
                return releasePeople;
            }

            public String getEventTime() {
                return eventTime;
            }

            public String getActionNo() {
                return actionNo;
            }

            public String getEventAdd() {
                return eventAdd;
            }

            public String getEventNature() {
                return eventNature;
            }

            public String getTextDetails() {
                return textDetails;
            }

            public String getAlarmPeople() {
                return alarmPeople;
            }

            public String getAlarmPhone() {
                return alarmPhone;
            }

            public String getReleasePhone() {
                return releasePhone;
            }
        }

        /**
         * Per-unit status row; isResponse is an int code while both times stay as text.
         */
        public static class DeptsBean {

            private int id;
            private String actionDepName;// 处置单位
            private int isResponse;// 0未响应，1执法中，2已执法，3不参与
            private String performPeople;// 执法人
            /**
             * Shares its name with ModelBean.textDetails but holds this unit's result rather than
             * the event description.
             */
            private String textDetails;// 执法结果
            private String responseTime;// 响应时间
            private String performOverTime;// 执行时间

            public int getId() {
                return id;
            }

            public String getActionDepName() {
                return actionDepName;
            }

            public int getIsResponse() {
                return isResponse;
            }

            public String getPerformPeople() {
                return performPeople;
            }

            public String getTextDetails() {
                return textDetails;
            }

            public String getResponseTime() {
                return responseTime;
            }

            public String getPerformOverTime() {
                return performOverTime;
            }
        }
    }
}

/*
 * Models today's complaints reply. A status and message sit beside a data object holding three
 * separate lists, split by handling state. Each list has its own entry type, so the three cannot
 * be merged into one list without mapping. Only the accepted entries carry a type name, so a
 * shared view of all three has to handle that field being absent for the other two.
 */
package com.ixvalio.model;

import java.util.List;

/**
 * 今日投诉：listCk 已受理，listNo 未受理，listUn 不受理
 */
public class TodayComplaintsModel {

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

        private List<ListCkBean> listCk;
        private List<ListNoBean> listNo;
        private List<ListUnBean> listUn;

        public List<ListCkBean> getListCk() {
            return listCk;
        }

        public List<ListNoBean> getListNo() {
            return listNo;
        }

        public List<ListUnBean> getListUn() {
            return listUn;
        }

        /**
         * The only entry type with acceptTypeName; the other two carry just id, content and time.
         */
        public static class ListCkBean {

            private int id;
            private String acceptTypeName;
            private String complainContent;
            private String complainTime;

            public int getId() {
                return id;
            }

            public String getAcceptTypeName() {
                return acceptTypeName;
            }

            public String getComplainContent() {
                return complainContent;
            }

            public String getComplainTime() {
                return complainTime;
            }
        }

        /**
         * Same fields as ListUnBean, but a separate type, so code handling both needs separate
         * branches or a copy step.
         */
        public static class ListNoBean {

            private int id;
            private String complainContent;
            private String complainTime;

            public int getId() {
                return id;
            }

            public String getComplainContent() {
                return complainContent;
            }

            public String getComplainTime() {
                return complainTime;
            }
        }

        /**
         * Fields match ListNoBean one for one, with no shared supertype.
         */
        public static class ListUnBean {

            private int id;
            private String complainContent;
            private String complainTime;

            public int getId() {
                return id;
            }

            public String getComplainContent() {
                return complainContent;
            }

            public String getComplainTime() {
                return complainTime;
            }
        }
    }
}

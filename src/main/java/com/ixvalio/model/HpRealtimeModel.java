/*
 * Models a response with an int status, a msg string and a DataBean of alert tallies grouped by
 * day, month and year. The outer class has only getters and setters and no toString of its own, so
 * logging it prints Object's default form. The nested DataBean supplies a toString listing all
 * twelve counts.
 */
package com.ixvalio.model;

public class HpRealtimeModel {

    /**
     * status : 0
     * msg : OK
     * data : {"dayCount":13,"dayNoCount":0,"dayUnCount":12,"dayCkCount":1,"monthCount":23,"monthNoCount":2,"monthUnCount":18,"monthCkCount":3,"yearCount":12,"yearNoCount":1,"yearUnCount":8,"yearCkCount":3}
     */

    private int status;
    /**
     * data stays null until setData is called, so getData().getDayCount() on an unfilled instance
     * throws a NullPointerException.
     */
    private String msg;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * DataBean is a static nested class, so it can be created without an outer HpRealtimeModel
     * instance and holds no reference to one.
     */
    public static class DataBean {
        /**
         * dayCount : 13
         * dayNoCount : 0
         * dayUnCount : 12
         * dayCkCount : 1
         * monthCount : 23
         * monthNoCount : 2
         * monthUnCount : 18
         * monthCkCount : 3
         * yearCount : 12
         * yearNoCount : 1
         * yearUnCount : 8
         * yearCkCount : 3
         */

        private int dayCount;

        private int dayNoCount;// 未闭环
        private int dayUnCount;// 未核查
        /**
         * Each period has four counters in the same order: a total, then the No, Un and Ck counts.
         * In the sample documented above, the three sub-counts add up to the total for every
         * period (0 + 12 + 1 = 13 for the day, 2 + 18 + 3 = 23 for the month, 1 + 8 + 3 = 12 for
         * the year), but nothing here enforces that sum.
         */
        private int dayCkCount;

        private int monthCount;

        private int monthNoCount;
        private int monthUnCount;
        private int monthCkCount;

        private int yearCount;
        private int yearNoCount;
        private int yearUnCount;
        private int yearCkCount;

        public int getDayCount() {
            return dayCount;
        }

        public void setDayCount(int dayCount) {
            this.dayCount = dayCount;
        }

        public int getDayNoCount() {
            return dayNoCount;
        }

        public void setDayNoCount(int dayNoCount) {
            this.dayNoCount = dayNoCount;
        }

        public int getDayUnCount() {
            return dayUnCount;
        }

        public void setDayUnCount(int dayUnCount) {
            this.dayUnCount = dayUnCount;
        }

        public int getDayCkCount() {
            return dayCkCount;
        }

        public void setDayCkCount(int dayCkCount) {
            this.dayCkCount = dayCkCount;
        }

        public int getMonthCount() {
            return monthCount;
        }

        public void setMonthCount(int monthCount) {
            this.monthCount = monthCount;
        }

        public int getMonthNoCount() {
            return monthNoCount;
        }

        public void setMonthNoCount(int monthNoCount) {
            this.monthNoCount = monthNoCount;
        }

        public int getMonthUnCount() {
            return monthUnCount;
        }

        public void setMonthUnCount(int monthUnCount) {
            this.monthUnCount = monthUnCount;
        }

        public int getMonthCkCount() {
            return monthCkCount;
        }

        public void setMonthCkCount(int monthCkCount) {
            this.monthCkCount = monthCkCount;
        }

        public int getYearCount() {
            return yearCount;
        }

        public void setYearCount(int yearCount) {
            this.yearCount = yearCount;
        }

        public int getYearNoCount() {
            return yearNoCount;
        }

        public void setYearNoCount(int yearNoCount) {
            this.yearNoCount = yearNoCount;
        }

        public int getYearUnCount() {
            return yearUnCount;
        }

        public void setYearUnCount(int yearUnCount) {
            this.yearUnCount = yearUnCount;
        }

        public int getYearCkCount() {
            return yearCkCount;
        }

        public void setYearCkCount(int yearCkCount) {
            this.yearCkCount = yearCkCount;
        }

        /**
         * toString lists all twelve counts in declaration order: the day group, then the month
         * group, then the year group. A new counter added to the class is not printed unless it is
         * also added here.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "dayCount=" + dayCount +
                    ", dayNoCount=" + dayNoCount +
                    ", dayUnCount=" + dayUnCount +
                    ", dayCkCount=" + dayCkCount +
                    ", monthCount=" + monthCount +
                    ", monthNoCount=" + monthNoCount +
                    ", monthUnCount=" + monthUnCount +
                    ", monthCkCount=" + monthCkCount +
                    ", yearCount=" + yearCount +
                    ", yearNoCount=" + yearNoCount +
                    ", yearUnCount=" + yearUnCount +
                    ", yearCkCount=" + yearCkCount +
                    '}';
        }
    }
}

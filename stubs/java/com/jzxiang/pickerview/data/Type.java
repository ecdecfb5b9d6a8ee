// Stand-in for the jzxiang time picker: the picker kinds (only year-month is used).
package com.jzxiang.pickerview.data;

public enum Type {
    YEAR_MONTH
}

package com.calsatra.field.res;

public final class R {
    private R() {}
}

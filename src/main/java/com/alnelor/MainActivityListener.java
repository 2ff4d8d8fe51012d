package com.alnelor;

import t1.j_2;

public final class MainActivityListener extends j_2 {
    public final MainActivity activity;
    public MainActivityListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void c() {
        activity.fullScreenContent = null;
    }
    @Override
    public void b(t1.a_2 error) {
        activity.proceed();
    }

    @Override
    public void a() {
        activity.proceed();
    }
}

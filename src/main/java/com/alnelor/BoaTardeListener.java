package com.alnelor;

import t1.j_2;

public final class BoaTardeListener extends j_2 {
    public final BoaTarde tarde;
    public BoaTardeListener(BoaTarde tarde) {
        this.tarde = tarde;
    }
    @Override
    public void c() {
        tarde.fullScreenContent = null;
    }
    @Override
    public void b(t1.a_2 error) {
        tarde.proceed();
    }

    @Override
    public void a() {
        tarde.proceed();
    }
}

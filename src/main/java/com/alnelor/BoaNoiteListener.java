package com.alnelor;

import t1.j_2;

public final class BoaNoiteListener extends j_2 {
    public final BoaNoite noite;
    public BoaNoiteListener(BoaNoite noite) {
        this.noite = noite;
    }
    @Override
    public void c() {
        noite.fullScreenContent = null;
    }
    @Override
    public void b(t1.a_2 error) {
        noite.proceed();
    }

    @Override
    public void a() {
        noite.proceed();
    }
}

package com.alnelor;

import t1.j_2;

public final class BomDiaListener extends j_2 {
    public final BomDia dia;
    public BomDiaListener(BomDia dia) {
        this.dia = dia;
    }
    @Override
    public void c() {
        dia.fullScreenContent = null;
    }
    @Override
    public void b(t1.a_2 error) {
        dia.proceed();
    }

    @Override
    public void a() {
        dia.proceed();
    }
}

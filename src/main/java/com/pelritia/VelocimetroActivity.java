package com.pelritia;

/**
 * Shows the speed test.
 */
public class VelocimetroActivity extends PaginaActivity {

    public VelocimetroActivity() {
        super(R.string.url_velocimetro);
    }
}

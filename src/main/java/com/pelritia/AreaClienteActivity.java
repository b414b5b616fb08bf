package com.pelritia;

/**
 * Shows the customer area.
 */
public class AreaClienteActivity extends PaginaActivity {

    public AreaClienteActivity() {
        super(R.string.url_area_cliente);
    }
}

package com.pelritia;

/**
 * Shows the Wi-Fi page.
 */
public class WifiActivity extends PaginaActivity {

    public WifiActivity() {
        super(R.string.url_wifi);
    }
}

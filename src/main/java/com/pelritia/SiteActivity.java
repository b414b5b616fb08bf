package com.pelritia;

/**
 * Shows the provider's site.
 */
public class SiteActivity extends PaginaActivity {

    public SiteActivity() {
        super(R.string.url_site);
    }
}

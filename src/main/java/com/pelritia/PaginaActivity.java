package com.pelritia;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows a web page in a WebView. Its address is the string resource each home tile's activity
 * gives.
 */
public abstract class PaginaActivity extends AppCompatActivity {

    private final int endereco;

    protected PaginaActivity(int endereco) {
        this.endereco = endereco;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        webView.loadUrl(getString(endereco));
    }
}

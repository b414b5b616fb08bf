/*
 * Checks the launcher. It starts on the home menu, a list tile swaps the fragment in
 * nav_host_fragment, and each web tile starts its own activity whose WebView loads that activity's
 * URL resource.
 */
package com.pelritia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.pelritia.ui.home.HomeFragment;
import com.pelritia.ui.planos.PlanosFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends BaseTeste {

    @Test
    public void abreNoMenuEUmBlocoTrocaATela() {
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment) instanceof HomeFragment);
        // isShown is true only when the view and every ancestor are visible, so the menu really is
        // on screen.
        assertTrue(activity.findViewById(R.id.linearPlanos).isShown());

        abrir(R.id.linearPlanos);

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment) instanceof PlanosFragment);
    }

    @Test
    public void blocosAbremAsPaginas() {
        // Each row pairs a tile id with the activity it must start and the string resource its
        // WebView must load.
        Object[][] paginas = {
                {R.id.linearAreaCliente, AreaClienteActivity.class, R.string.url_area_cliente},
                {R.id.linearSite, SiteActivity.class, R.string.url_site},
                {R.id.linearVelocimentro, VelocimetroActivity.class, R.string.url_velocimetro},
                {R.id.linearWifi, WifiActivity.class, R.string.url_wifi}};

        for (Object[] pagina : paginas) {
            activity.findViewById((int) pagina[0]).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(((Class<?>) pagina[1]).getName(), intent.getComponent().getClassName());

            // The recorded intent is not run, so the activity is built from it here to check the
            // page it loads.
            Activity aberta = Robolectric.buildActivity((Class<? extends Activity>) pagina[1], intent).setup().get();
            // PaginaActivity sets the WebView itself as the content view, so it is the first child
            // of android.R.id.content.
            WebView webView = (WebView) ((ViewGroup) aberta.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(aberta.getString((int) pagina[2]), shadowOf(webView).getLastLoadedUrl());
        }
    }
}

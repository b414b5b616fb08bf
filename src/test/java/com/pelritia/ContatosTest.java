/*
 * Checks the contacts screen opened from its home tile. A tap on a contact row starts an outside
 * activity, and a long press copies the row's text and confirms with a toast. The email row only
 * starts something once an installed activity can take a message/rfc822 send.
 */
package com.pelritia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ContatosTest extends BaseTeste {

    /**
     * Long-presses the row, then reads the first item of the primary clip and the latest toast.
     * The clip must equal the given text exactly, and the toast must be that text followed by "
     * copiado!".
     */
    private void copia(View tela, int bloco, String texto) {
        tela.findViewById(bloco).performLongClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(texto, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(texto + " copiado!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void toqueAbreELongoCopia() {
        View tela = abrir(R.id.linearContatos);

        tela.findViewById(R.id.linearWhatsApp).performClick();
        // Robolectric records started intents instead of running them, so the next one is read off
        // the shadow. The WhatsApp tap must produce a VIEW intent whose URI carries the expected
        // phone query parameter.
        Intent whatsApp = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, whatsApp.getAction());
        assertEquals("550000000001", whatsApp.getData().getQueryParameter("phone"));

        tela.findViewById(R.id.linearEndereco).performClick();
        assertEquals("https://maps.example/endereco", shadowOf(activity).getNextStartedActivity().getDataString());

        copia(tela, R.id.linearWhatsApp, "(00) 00000-0001");
        copia(tela, R.id.linearWhatsApp3, "(00) 00000-0003");
        // The email and address rows copy their string resources, so these expected values are
        // read from the same resources.
        copia(tela, R.id.linearEmail, activity.getString(R.string.nav_header_subtitle));
        copia(tela, R.id.linearEndereco, activity.getString(R.string.endereco));
    }

    @Test
    public void emailSoComAplicativoDeEmail() throws Exception {
        View tela = abrir(R.id.linearContatos);

        tela.findViewById(R.id.linearEmail).performClick();
        // With no app able to handle the send, the screen must show this toast instead of starting
        // anything.
        assertEquals("Você não tem aplicativos para esta ação!", ShadowToast.getTextOfLatestToast());

        // Registers an activity with a filter for ACTION_SEND, the default category and
        // message/rfc822, so the package manager now resolves the email intent.
        ComponentName email = new ComponentName("com.email", "com.email.Escrever");
        IntentFilter filtro = new IntentFilter(Intent.ACTION_SEND);
        filtro.addCategory(Intent.CATEGORY_DEFAULT);
        filtro.addDataType("message/rfc822");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(email);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(email, filtro);

        tela.findViewById(R.id.linearEmail).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The recipient is the first entry of EXTRA_EMAIL, taken from the same resource the email
        // row copies.
        assertEquals(activity.getString(R.string.nav_header_subtitle), intent.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }
}

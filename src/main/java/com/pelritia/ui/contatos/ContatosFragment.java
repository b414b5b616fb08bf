/*
 * Builds a contacts screen whose rows start an external action on tap and copy their value to the
 * clipboard on long press. onCreateView inflates the layout, finds the five rows through
 * iniciarComponentes and then wires each row's listeners. The three WhatsApp rows open a chat
 * link, the email row hands a new message to a mail app, and the address row opens a map link.
 */
package com.pelritia.ui.contatos;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.pelritia.R;

public class ContatosFragment extends Fragment {

    private View root;
    private LinearLayout linearWhatsApp, linearWhatsApp2, linearWhatsApp3, linearEmail, linearEndereco;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        root = inflater.inflate(R.layout.fragment_contatos, container, false);

        // Must run before the listeners below are set, since it fills the fields they use.
        iniciarComponentes();

        linearWhatsApp.setOnClickListener(view -> abrirWhatsApp("550000000001"));
        // Returning true marks the long press as handled, so no tap action follows it.
        linearWhatsApp.setOnLongClickListener(view -> {
            copiar("(00) 00000-0001");
            return true;
        });

        linearWhatsApp2.setOnClickListener(view -> abrirWhatsApp("550000000002"));
        linearWhatsApp2.setOnLongClickListener(view -> {
            copiar("(00) 00000-0002");
            return true;
        });

        linearWhatsApp3.setOnClickListener(view -> abrirWhatsApp("550000000003"));
        linearWhatsApp3.setOnLongClickListener(view -> {
            copiar("(00) 00000-0003");
            return true;
        });

        linearEmail.setOnClickListener(view -> abrirEmail(getString(R.string.nav_header_subtitle)));
        linearEmail.setOnLongClickListener(view -> {
            copiar(getString(R.string.nav_header_subtitle));
            return true;
        });

        linearEndereco.setOnClickListener(view -> abrirMaps("https://maps.example/endereco"));
        linearEndereco.setOnLongClickListener(view -> {
            copiar(getString(R.string.endereco));
            return true;
        });

        return root;
    }

    private void iniciarComponentes() {

        linearWhatsApp = root.findViewById(R.id.linearWhatsApp);
        linearWhatsApp2 = root.findViewById(R.id.linearWhatsApp2);
        linearWhatsApp3 = root.findViewById(R.id.linearWhatsApp3);
        linearEmail = root.findViewById(R.id.linearEmail);
        linearEndereco = root.findViewById(R.id.linearEndereco);
    }

    private void abrirWhatsApp(String telefone) {
        // The text is already percent-encoded, with spaces as %20, so it can be appended to the
        // query string as is.
        String texto = "Oi,%20vi%20o%20seu%20contato%20no%20aplicativo.";
        Uri uri = Uri.parse("https://api.whatsapp.com/send?phone=" + telefone + "&text=" + texto);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    private void abrirEmail(String email) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        intent.putExtra(Intent.EXTRA_TEXT, "\nEmail enviado pelo aplicativo.");
        // The message/rfc822 type limits matching apps to ones that handle email; EXTRA_EMAIL
        // takes an array of recipient addresses.
        intent.setType("message/rfc822");

        // resolveActivity returns null when no installed app accepts the intent, and the toast is
        // shown in that case instead of starting it.
        if (intent.resolveActivity(root.getContext().getPackageManager()) != null) {
            startActivity(intent);
        } else {
            Toast.makeText(
                    root.getContext(),
                    "Você não tem aplicativos para esta ação!", Toast.LENGTH_LONG).show();
        }

    }

    private void abrirMaps(String endereco) {

        Intent mapsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(endereco));
        // ACTION_VIEW on a web link opens it in whichever installed app handles that link, such as
        // a maps app or a browser.
        startActivity(mapsIntent);
    }

    private void copiar(String texto) {

        ClipboardManager clipboard = (ClipboardManager) root.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // COPIADO is the clip's label; the toast then echoes the copied text back to the user.
        ClipData clip = ClipData.newPlainText("COPIADO", texto);
        clipboard.setPrimaryClip(clip);

        Toast.makeText(root.getContext(), texto + " copiado!", Toast.LENGTH_SHORT).show();
    }
}

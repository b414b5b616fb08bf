/*
 * Checks the support and installation forms against a local HTTP server that answers CEP lookups
 * from a table. The server starts once per class on a free port, and its address goes into the
 * cep.url property that HTTPService reads. Tests fill the fields, wait for the lookups to finish,
 * and press send. They then read back what was pushed under suporte/solicitacao or
 * instalacao/solicitacao.
 */
package com.pelritia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;

import com.google.firebase.database.DataSnapshot;
import com.pelritia.model.Suporte;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import cep.ServidorCep;

public class SolicitacaoTest extends BaseTeste {

    private static HttpServer servidorCep;

    @BeforeClass
    public static void iniciarServidorCep() throws Exception {
        // Port 0 lets the system pick a free port, and the chosen port is read back to build the
        // property.
        servidorCep = ServidorCep.iniciar(0);
        System.setProperty("cep.url", "http://127.0.0.1:" + servidorCep.getAddress().getPort());
    }

    @AfterClass
    public static void pararServidorCep() {
        // Stops the server with no delay once the class's last test has run.
        servidorCep.stop(0);
    }

    private static EditText campo(View tela, int id) {
        return tela.findViewById(id);
    }

    /** Waits for the CEP lookups started so far, then lets the screen take their results. */
    private static void esperarCep() throws Exception {
        // AsyncTask.execute queues tasks on SERIAL_EXECUTOR, which runs them one at a time. This
        // empty task therefore ends only after every lookup queued before it. The 10-second limit
        // makes a stalled lookup fail the test instead of hanging it.
        FutureTask<Void> fim = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(fim);
        fim.get(10, TimeUnit.SECONDS);
        // onPostExecute is delivered on the main looper, so the looper is idled to let the lookup
        // result reach the fields.
        esperar();
    }

    private static void preencher(View tela) throws Exception {
        // Fills name, contact and number, plus a CEP the server's table knows, so its lookup
        // supplies street, district, city and state.
        int[] campos = {R.id.txtNome, R.id.txtContato, R.id.txtNumero, R.id.txtCep};
        String[] textos = {"Maria Souza", "11999990000", "42", "01001000"};
        for (int i = 0; i < campos.length; i++) {
            campo(tela, campos[i]).setText(textos[i]);
        }
        esperarCep();
    }

    @Test
    public void cepPreencheOEndereco() throws Exception {
        View tela = abrir(R.id.linearSuporte);

        // The lookup runs off the main thread, so right after the CEP is typed the address field
        // is still empty.
        campo(tela, R.id.txtCep).setText("20040020");
        // Typing goes on while the lookup runs.
        assertEquals("", campo(tela, R.id.txtEndereco).getText().toString());
        esperarCep();
        assertEquals("Avenida Rio Branco", campo(tela, R.id.txtEndereco).getText().toString());
        assertEquals("Centro", campo(tela, R.id.txtBairro).getText().toString());
        assertEquals("Rio de Janeiro", campo(tela, R.id.txtCidade).getText().toString());
        assertEquals("RJ", campo(tela, R.id.txtEstado).getText().toString());

        // A CEP the server does not know must leave an address the user typed unchanged.
        campo(tela, R.id.txtEndereco).setText("Rua Digitada");
        campo(tela, R.id.txtCep).setText("99999999");
        esperarCep();
        assertEquals("Rua Digitada", campo(tela, R.id.txtEndereco).getText().toString());
    }

    @Test
    public void camposInvalidosSaoMarcados() throws Exception {
        View tela = abrir(R.id.linearSuporte);

        // An empty form is refused with a single toast counting 8 errors, and the CEP field is
        // marked with its own message.
        tela.findViewById(R.id.btnSuporte).performClick();
        assertEquals("8 erros encontrados!", ShadowToast.getTextOfLatestToast());
        assertEquals("Escreva um CEP válido!", campo(tela, R.id.txtCep).getError().toString());

        preencher(tela);
        // Every other field is valid, yet the short description "Lenta" is still refused. The
        // error count is 1 and nothing is written.
        campo(tela, R.id.txtDescricao).setText("Lenta");
        tela.findViewById(R.id.btnSuporte).performClick();
        assertEquals("1 erro encontrado!", ShadowToast.getTextOfLatestToast());
        assertEquals("Descreva o problema!", campo(tela, R.id.txtDescricao).getError().toString());
        assertTrue(filhos("suporte/solicitacao").isEmpty());
    }

    @Test
    public void suporteEnviaCadaSolicitacao() throws Exception {
        View tela = abrir(R.id.linearSuporte);

        // Sends twice to check that the form clears after each send and still accepts a second
        // request.
        for (int envio = 0; envio < 2; envio++) {
            preencher(tela);
            campo(tela, R.id.txtDescricao).setText("Internet caindo toda noite");
            tela.findViewById(R.id.btnSuporte).performClick();
            esperar();
            assertEquals("Solicitação enviada!", ShadowToast.getTextOfLatestToast());
            assertEquals("", campo(tela, R.id.txtCep).getText().toString());
        }
        // After the sends, the host activity is expected to be finishing.
        assertTrue(activity.isFinishing());

        // Children come back in key order, so index 0 is the first send.
        List<DataSnapshot> solicitacoes = filhos("suporte/solicitacao");
        assertEquals(2, solicitacoes.size());
        Suporte suporte = solicitacoes.get(0).getValue(Suporte.class);
        assertEquals("Internet caindo toda noite", suporte.getDescricao());
        assertEquals("Maria Souza", suporte.getNomeTitular());
        assertEquals("Praça da Sé", suporte.getEndereco());
        assertEquals("SP", suporte.getEstado());
        assertTrue(suporte.getDataSolicitacao().matches("\\d\\d/\\d\\d/\\d{4}"));
        assertTrue(suporte.getHoraSolicitacao().matches("\\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void instalacaoComCepDesconhecidoEEnviada() throws Exception {
        View tela = abrir(R.id.linearInstalacao);

        // An unknown CEP fills nothing, but the form can still be sent once the other fields are
        // filled.
        campo(tela, R.id.txtCep).setText("99999999");
        esperarCep();
        assertEquals("", campo(tela, R.id.txtEndereco).getText().toString());

        preencher(tela);
        tela.findViewById(R.id.btnSolicitar).performClick();
        esperar();

        assertEquals("Solicitação enviada!", ShadowToast.getTextOfLatestToast());
        List<DataSnapshot> solicitacoes = filhos("instalacao/solicitacao");
        assertEquals(1, solicitacoes.size());
        Suporte instalacao = solicitacoes.get(0).getValue(Suporte.class);
        assertEquals("São Paulo", instalacao.getCidade());
        assertEquals("42", instalacao.getNumero());
        // The installation request is stored with no descricao at all, so it reads back as null.
        assertNull(instalacao.getDescricao());
        assertNotNull(instalacao.getHoraSolicitacao());
    }
}

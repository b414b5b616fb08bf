/*
 * Checks the three screens fed from the database: plans, announcements and company. Each test
 * pushes children into the empty database the base class leaves, opens the screen by its tile, and
 * reads what the RecyclerView or text views show. Searches go through the SearchView's query, and
 * later writes must reach a screen that is already open.
 */
package com.pelritia;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.pelritia.config.ConfiguracaoFirebase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ListasTest extends BaseTeste {

    /**
     * Pushes the map as a new child. Its key sorts after every earlier push, so the children are
     * read back in write order.
     */
    private static void gravar(String no, Map<String, String> valor) {
        ConfiguracaoFirebase.getFirebaseDatabase().child(no).push().setValue(valor);
    }

    /** The text of the given view in each row the list shows, top down. */
    private static List<String> linhas(View tela, int lista, int campo) {
        // Robolectric lays nothing out by itself, so the list is measured and laid out at a large
        // fixed size. This attaches the rows as children, and only attached rows are read below.
        RecyclerView recycler = tela.findViewById(lista);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1000, 5000);
        List<String> textos = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            textos.add(((TextView) recycler.getChildAt(i).findViewById(campo)).getText().toString());
        }
        return textos;
    }

    /** Binds the row shown for one position to the item at another, as scrolling does. */
    private static View reciclar(View tela, int lista, int de, int para) {
        RecyclerView recycler = tela.findViewById(lista);
        // Rebinds the holder shown for position de with the item at para. A field set by the
        // earlier binding and never reset would keep its old value.
        RecyclerView.ViewHolder linha = recycler.findViewHolderForAdapterPosition(de);
        recycler.getAdapter().bindViewHolder(linha, para);
        return linha.itemView;
    }

    @Test
    public void planosListaPesquisaEAtualiza() {
        gravar("plano", Map.of("nome", "Fibra 300", "valor", "R$ 99,90", "tecnologia", "Fibra"));
        gravar("plano", Map.of("nome", "Rural 20", "valor", "R$ 79,90", "tecnologia", "Rádio"));
        gravar("plano", Map.of("nome", "Básico 10", "valor", "R$ 59,90"));
        View tela = abrir(R.id.linearPlanos);
        SearchView busca = tela.findViewById(R.id.searchViewPesquisaPlanos);

        // Plans keep push order, the same as the key order of the children.
        assertEquals(List.of("Fibra 300", "Rural 20", "Básico 10"), linhas(tela, R.id.recyclerPlanos, R.id.txtNomePlano));
        // Row 0 first showed a plan with a technology. Rebinding it to the third plan, which has
        // none, must hide that view.
        assertEquals(View.GONE, reciclar(tela, R.id.recyclerPlanos, 0, 2).findViewById(R.id.txtTecnologia).getVisibility());

        // The search ignores case on the technology. "99,9" then matches the price text of only
        // the first plan, because "R$ 79,90" and "R$ 59,90" do not contain it.
        busca.setQuery("rádio", false);
        assertEquals(List.of("Rural 20"), linhas(tela, R.id.recyclerPlanos, R.id.txtNomePlano));
        busca.setQuery("99,9", false);
        assertEquals(List.of("Fibra 300"), linhas(tela, R.id.recyclerPlanos, R.id.txtNomePlano));
        busca.setQuery("satélite", false);
        // When nothing matches, the empty-list message must show.
        assertEquals(View.VISIBLE, tela.findViewById(R.id.txtSemPlanos).getVisibility());

        // Clears the query, then pushes a fourth plan while the screen is open. The list must
        // refresh to four rows and hide the message.
        busca.setQuery("", false);
        gravar("plano", Map.of("nome", "Fibra 600", "valor", "R$ 149,90", "tecnologia", "Fibra"));
        esperar();
        assertEquals(View.GONE, tela.findViewById(R.id.txtSemPlanos).getVisibility());
        assertEquals(4, linhas(tela, R.id.recyclerPlanos, R.id.txtNomePlano).size());
    }

    @Test
    public void comunicadosDoMaisNovoAoMaisVelho() {
        gravar("comunicado", Map.of("titulo", "Manutenção", "aviso", "Rede parada no centro", "data", "01/12/2026",
                "previsao", "18h"));
        gravar("comunicado", Map.of("titulo", "Novo plano", "aviso", "Fibra 600 chegou", "data", "10/12/2026"));
        View tela = abrir(R.id.linearComunicados);

        // The later push is listed first, which is the reverse of the key order.
        assertEquals(List.of("Novo plano", "Manutenção"), linhas(tela, R.id.recyclerComunicados, R.id.txtTituloComunicado));
        // The previsao is shown with a "Previsão: " prefix.
        assertEquals("Previsão: 18h", linhas(tela, R.id.recyclerComunicados, R.id.txtPrevisaoComunicado).get(1));
        // Rebinding the row that showed "18h" to the announcement with no previsao must clear the
        // text instead of keeping the old value.
        assertEquals("", ((TextView) reciclar(tela, R.id.recyclerComunicados, 1, 0)
                .findViewById(R.id.txtPrevisaoComunicado)).getText().toString());

        SearchView busca = tela.findViewById(R.id.searchViewPesquisaComunicados);
        // The search matches the date text, the aviso ignoring case, and the title.
        busca.setQuery("01/12", false);
        assertEquals(List.of("Manutenção"), linhas(tela, R.id.recyclerComunicados, R.id.txtTituloComunicado));
        busca.setQuery("rede parada", false);
        assertEquals(List.of("Manutenção"), linhas(tela, R.id.recyclerComunicados, R.id.txtTituloComunicado));
        busca.setQuery("novo", false);
        assertEquals(List.of("Novo plano"), linhas(tela, R.id.recyclerComunicados, R.id.txtTituloComunicado));
        busca.setQuery("greve", false);
        assertEquals(View.VISIBLE, tela.findViewById(R.id.txtSemComunicados).getVisibility());
    }

    @Test
    public void empresaMostraTituloETexto() {
        gravar("empresa", Map.of("titulo", "Quem somos", "texto", "Provedor desde 2010."));
        View tela = abrir(R.id.linearEmpresa);

        assertEquals("Quem somos", ((TextView) tela.findViewById(R.id.txtTitulo)).getText().toString());
        assertEquals("Provedor desde 2010.", ((TextView) tela.findViewById(R.id.txtTexto)).getText().toString());

        // A second child with only a texto is pushed while the screen is open, and the text view
        // must show the newer child's text.
        gravar("empresa", Map.of("texto", "Provedor desde 2011."));
        esperar();
        assertEquals("Provedor desde 2011.", ((TextView) tela.findViewById(R.id.txtTexto)).getText().toString());
    }
}

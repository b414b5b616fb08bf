/*
 * Binds announcement records to RecyclerView rows in the reverse of the order given, by reversing
 * a private copy of the list in the constructor. The RecyclerView calls onCreateViewHolder to
 * inflate a row, where MyViewHolder looks up its views once. It calls onBindViewHolder to fill
 * those views for a position, and getItemCount to size the list. Since the copy is taken once,
 * later changes to the caller's list never show here; a new adapter has to be built to show them.
 */
package com.pelritia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.pelritia.R;
import com.pelritia.model.Comunicado;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdapterComunicado extends RecyclerView.Adapter<AdapterComunicado.MyViewHolder> {

    /**
     * Private reversed copy: for input [A, B, C] it holds [C, B, A], so position 0 binds C.
     */
    private List<Comunicado> comunicados;

    private Context context;

    public AdapterComunicado(List<Comunicado> comunicados, Context context) {
        // Reverses a copy, so the caller's list keeps its order for the next adapter.
        this.comunicados = new ArrayList<>(comunicados);
        Collections.reverse(this.comunicados);
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemLista = null;

        try {
            // attachToRoot is false because the RecyclerView adds the row to its parent itself;
            // parent only supplies layout params.
            itemLista = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_comunicados, parent, false);

        } catch (Exception ex) {
            Toast.makeText(context, "Erro: " + ex.getMessage(), Toast.LENGTH_SHORT).show();
        }

        return new MyViewHolder(itemLista);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        try {
            Comunicado comunicado = comunicados.get(position);

            holder.aviso.setText(comunicado.getAviso());
            holder.titulo.setText(comunicado.getTitulo());
            holder.data.setText(comunicado.getData());
            // When previsao is null this field is cleared, so a recycled row drops the old one.
            if (comunicado.getPrevisao() != null) holder.previsao.setText("Previsão: " + comunicado.getPrevisao());
            else holder.previsao.setText("");

        } catch (Exception ex) {
            Toast.makeText(context, "Erro: ", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public int getItemCount() {
        // Counts the copy, so it matches the positions onBindViewHolder reads.
        return comunicados.size();
    }

    /**
     * Views are found once per inflated row, so rebinding a recycled row only sets text.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView foto;
        TextView aviso, data, titulo, previsao;

        public MyViewHolder(View itemView) {
            super(itemView);

            foto = itemView.findViewById(R.id.imageViewComunicado);
            aviso = itemView.findViewById(R.id.txtAvisoComunicado);
            data = itemView.findViewById(R.id.txtDataComunicado);
            titulo = itemView.findViewById(R.id.txtTituloComunicado);
            previsao = itemView.findViewById(R.id.txtPrevisaoComunicado);
        }
    }
}

/*
 * Collects an installation request form, fills the address fields from a postal-code (CEP) lookup,
 * validates the input, and pushes a Suporte record under instalacao/solicitacao in the database.
 * onCreateView binds the fields and builds the progress dialog, then attaches the CEP watcher and
 * the send handler. A click runs verificarErros, which calls enviar only when no field fails.
 * enviar shows a non-cancelable progress dialog and writes the record. On completion it either
 * clears the form and leaves the screen, or shows an error and closes the dialog.
 */
package com.pelritia.ui.instalacao;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.firebase.FirebaseNetworkException;
import com.pelritia.R;
import com.pelritia.config.ConfiguracaoFirebase;
import com.pelritia.config.HTTPService;
import com.pelritia.config.Util;
import com.pelritia.model.Endereco;
import com.pelritia.model.Suporte;

public class InstalacaoFragment extends Fragment {

    private View root, viewProgress;
    private EditText txtNome, txtContato, txtCep, txtEndereco, txtNumero, txtComplemento,
            txtBairro, txtCidade, txtEstado, txtReferencia;
    private Button btnEnviar;
    /**
     * A single object per fragment: each send overwrites all ten form fields on it, plus the date
     * and time, before writing it again.
     */
    private Suporte suporte = new Suporte();
    private AlertDialog.Builder builderProgress;
    private AlertDialog dialogProgress;

    public InstalacaoFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        root = inflater.inflate(R.layout.fragment_instalacao, container, false);
        // Must run before the watcher and the click handler, because both use the fields it binds.
        iniciarComponentes();
        txtCep.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // A lookup starts whenever a change leaves exactly 8 characters. For example,
                // typing the 8th digit triggers one, and deleting a digit and retyping it triggers
                // another. Text of 7 or 9 characters never triggers one.
                if (txtCep.getText().toString().length() == 8) {

                    // The CEP text is passed to the task, and the overridden onPostExecute
                    // receives the resulting Endereco.
                    HTTPService task = new HTTPService(txtCep.getText().toString()) {
                        @Override
                        protected void onPostExecute(Endereco endereco) {
                            // The address result fills the fields when it arrives. On a null
                            // result, the fields keep their current text.
                            if (endereco != null) {
                                // Overwrites anything the user already typed in these four fields.
                                // Number, complement and reference are left untouched.
                                txtEndereco.setText(endereco.getLogradouro());
                                txtBairro.setText(endereco.getBairro());
                                txtCidade.setText(endereco.getLocalidade());
                                txtEstado.setText(endereco.getUf());
                            }
                        }
                    };

                    // The lookup runs in the background, so typing never waits for it.
                    task.execute();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btnEnviar.setOnClickListener(v -> verificarErros());

        return root;
    }

    private void iniciarComponentes() {

        txtNome = root.findViewById(R.id.txtNome);
        txtContato = root.findViewById(R.id.txtContato);
        txtCep = root.findViewById(R.id.txtCep);
        txtEndereco = root.findViewById(R.id.txtEndereco);
        txtNumero = root.findViewById(R.id.txtNumero);
        txtComplemento = root.findViewById(R.id.txtComplemento);
        txtReferencia = root.findViewById(R.id.txtReferencia);
        txtBairro = root.findViewById(R.id.txtBairro);
        txtCidade = root.findViewById(R.id.txtCidade);
        txtEstado = root.findViewById(R.id.txtEstado);
        btnEnviar = root.findViewById(R.id.btnSolicitar);

        // Builds the dialog once here; enviar only shows and cancels it.
        iniciarDialog();
    }

    private void iniciarDialog() {

        builderProgress = new AlertDialog.Builder(root.getContext());
        // Inflated with no parent because the dialog supplies its own window.
        viewProgress = getLayoutInflater().inflate(R.layout.dialog_progress, null);
        builderProgress.setView(viewProgress);
        // The back key and taps outside do not dismiss it; only the cancel calls in enviar close
        // it.
        builderProgress.setCancelable(false);
        dialogProgress = builderProgress.create();
        // Clears the window's default background so only the dialog_progress layout is visible.
        dialogProgress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void verificarErros() {

        // Every check runs, even after one fails, so each bad field gets its own error marker in
        // one pass.
        int erros = 0;

        // Minimum lengths: name 3, contact 9, CEP 8, street 4, district 2, city 4, state 2.
        // Number, complement and reference are not checked. Longer text always passes, so a
        // 9-digit CEP is accepted here.
        if (txtNome.getText().toString().isEmpty() || txtNome.getText().toString().length() < 3) {
            txtNome.setError("Escreva um nome!");
            erros++;
        }
        if (txtContato.getText().toString().isEmpty() || txtContato.getText().toString().length() < 9) {
            txtContato.setError("Escreva um número válido!");
            erros++;
        }
        if (txtCep.getText().toString().isEmpty() || txtCep.getText().toString().length() < 8) {
            txtCep.setError("Escreva um CEP válido!");
            erros++;
        }
        if (txtEndereco.getText().toString().isEmpty() || txtEndereco.getText().toString().length() < 4) {
            txtEndereco.setError("Escreva a rua!");
            erros++;
        }
        if (txtBairro.getText().toString().isEmpty() || txtBairro.getText().toString().length() < 2) {
            txtBairro.setError("Escreva o bairro!");
            erros++;
        }
        if (txtCidade.getText().toString().isEmpty() || txtCidade.getText().toString().length() < 4) {
            txtCidade.setError("Escreva a cidade!");
            erros++;
        }
        if (txtEstado.getText().toString().isEmpty() || txtEstado.getText().toString().length() < 2) {
            txtEstado.setError("Escreva o estado!");
            erros++;
        }

        // Example: empty name and empty state give erros = 2, so the toast reads "2 erros
        // encontrados!" and nothing is sent. With 0 errors, the form is sent.
        if (erros == 1) {
            Toast.makeText(root.getContext(), "1 erro encontrado!", Toast.LENGTH_LONG).show();
        } else if (erros > 0){
            Toast.makeText(root.getContext(), erros + " erros encontrados!", Toast.LENGTH_LONG).show();
        } else {
            enviar();
        }
    }

    private void limparCampos() {
        txtNome.setText("");
        txtContato.setText("");
        // Clearing the CEP fires the watcher, but the new length of 0 is not 8, so no lookup
        // starts.
        txtCep.setText("");
        txtEndereco.setText("");
        txtNumero.setText("");
        txtComplemento.setText("");
        txtReferencia.setText("");
        txtBairro.setText("");
        txtCidade.setText("");
        txtEstado.setText("");
    }

    private void enviar() {

        suporte.setNomeTitular(txtNome.getText().toString());
        suporte.setContato(txtContato.getText().toString());
        suporte.setCep(txtCep.getText().toString());
        suporte.setEndereco(txtEndereco.getText().toString());
        suporte.setNumero(txtNumero.getText().toString());
        suporte.setComplemento(txtComplemento.getText().toString());
        suporte.setBairro(txtBairro.getText().toString());
        suporte.setCidade(txtCidade.getText().toString());
        suporte.setEstado(txtEstado.getText().toString());
        suporte.setPontoReferencia(txtReferencia.getText().toString());
        // Stamps the request with the date and time at the moment of sending, using Util.
        suporte.setDataSolicitacao(Util.getDateTime());
        suporte.setHoraSolicitacao(Util.hora());

        try {

            dialogProgress.show();

            // push() creates a new unique child key, so each request is stored as a separate
            // record instead of replacing an earlier one.
            ConfiguracaoFirebase.getFirebaseDatabase().child("instalacao").child("solicitacao")
                    .push().setValue(suporte).addOnCompleteListener(task -> {
                        if (task.isSuccessful()) {
                            Toast.makeText(root.getContext(), "Solicitação enviada!",
                                    Toast.LENGTH_LONG).show();
                            dialogProgress.cancel();
                            limparCampos();
                            // Leaves this screen through the Activity's back handling once the
                            // record is saved.
                            getActivity().onBackPressed();
                        } else {
                            String erroExcecao = "Verifique sua conexão!";
                            try {
                                // Rethrows the task's exception so the catch blocks can choose a
                                // message by its type. A network failure keeps the connection
                                // hint; any other failure shows the erro string followed by the
                                // exception message.
                                throw task.getException();
                            } catch (FirebaseNetworkException e) {
                                erroExcecao = "Verifique sua conexão!";
                            } catch (Exception e) {
                                erroExcecao = getString(R.string.erro) + e.getMessage();
                                e.printStackTrace();
                            }
                            Toast.makeText(root.getContext(), erroExcecao, Toast.LENGTH_SHORT).show();
                            // Closes the dialog on the failure path too, so the user can correct
                            // the form and try again.
                            dialogProgress.cancel();
                        }
                    });

        } catch (Exception e) {
            // Reached only for exceptions thrown while starting the write, not for failures
            // reported to the completion listener.
            Toast.makeText(root.getContext(), getString(R.string.erro) + e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }
}

/*
 * Support request form: the user describes a problem and gives a name, contact and address. Typing
 * an 8-character CEP starts an HTTPService lookup whose result fills street, neighbourhood, city
 * and state. The send button runs verificarErros, which flags every invalid field and only with
 * zero errors calls enviar. enviar copies the fields and the current date and time into the shared
 * Suporte object and pushes it under "suporte/solicitacao". A non-cancelable progress dialog
 * covers the write; success clears the form and goes back, and failure shows a toast.
 */
package com.pelritia.ui.suporte;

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

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.firebase.FirebaseNetworkException;
import com.google.firebase.database.DatabaseReference;
import com.pelritia.R;
import com.pelritia.config.ConfiguracaoFirebase;
import com.pelritia.config.HTTPService;
import com.pelritia.config.Util;
import com.pelritia.model.Endereco;
import com.pelritia.model.Suporte;

public class SuporteFragment extends Fragment {

    private View root;

    private EditText txtSolicitacao, txtNomeTitular, txtContato, txtCep, txtEndereco,
            txtNumero, txtComplemento, txtReferencia, txtBairro, txtCidade, txtEstado;
    private Button btnEnviar;
    /**
     * One instance reused for every send; enviar overwrites each of its fields before pushing.
     */
    private Suporte suporte = new Suporte();

    /**
     * Progress dialog parts, built once in iniciarDialog, shown in enviar and cancelled on every
     * outcome of the write.
     */
    private AlertDialog.Builder builderProgress;
    private AlertDialog dialogProgress;
    private View viewProgress;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        root = inflater.inflate(R.layout.fragment_suporte, container, false);

        // Must run before the listeners below, which use the view fields it assigns.
        iniciarComponentes();

        txtCep.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Fires on every keystroke, but a lookup starts only at exactly 8 characters, e.g.
            // "01001000" triggers one and "0100100" does not; deleting and retyping to 8 triggers
            // another.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Preenche o endereço a partir do CEP completo
                if (txtCep.getText().toString().length() == 8) {

                    // The lookup runs in the background, and its result fills the address fields
                    // once it arrives.
                    new HTTPService(txtCep.getText().toString()) {
                        @Override
                        protected void onPostExecute(Endereco e) {
                            // A null result leaves the address fields as the user typed them.
                            if (e != null) {
                                txtEndereco.setText(e.getLogradouro());
                                txtBairro.setText(e.getBairro());
                                txtCidade.setText(e.getLocalidade());
                                txtEstado.setText(e.getUf());
                            }
                        }
                    }.execute();

                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Sending happens only through validation.
        btnEnviar.setOnClickListener(view -> verificarErros());

        return root;
    }

    private void iniciarComponentes() {

        txtSolicitacao = root.findViewById(R.id.txtDescricao);
        txtNomeTitular = root.findViewById(R.id.txtNome);
        txtContato = root.findViewById(R.id.txtContato);
        txtCep = root.findViewById(R.id.txtCep);
        txtEndereco = root.findViewById(R.id.txtEndereco);
        txtNumero = root.findViewById(R.id.txtNumero);
        txtComplemento = root.findViewById(R.id.txtComplemento);
        txtReferencia = root.findViewById(R.id.txtReferencia);
        txtBairro = root.findViewById(R.id.txtBairro);
        txtCidade = root.findViewById(R.id.txtCidade);
        txtEstado = root.findViewById(R.id.txtEstado);
        btnEnviar = root.findViewById(R.id.btnSuporte);

        iniciarDialog();

    }

    private void iniciarDialog(){

        builderProgress = new AlertDialog.Builder(root.getContext());
        // Inflated without a parent because the dialog supplies its own container.
        viewProgress = getLayoutInflater().inflate(R.layout.dialog_progress, null);
        builderProgress.setView(viewProgress);
        // Back presses and outside taps cannot close the dialog while a write is in progress.
        builderProgress.setCancelable(false);
        dialogProgress = builderProgress.create();
        // Transparent window background, so only the inflated layout's content is visible.
        dialogProgress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }

    private void verificarErros() {

        // Counts failing fields; every check runs, so all problems are marked at once instead of
        // stopping at the first.
        int cont = 0;

        // Minimum lengths: description 10, name 3, contact 9, CEP 8, street 4, neighbourhood 2,
        // city 4, state 2. Number, complement and reference are not checked and may be empty.
        if (txtSolicitacao.getText().toString().isEmpty() || txtSolicitacao.getText().toString().length() < 10) {
            txtSolicitacao.setError("Descreva o problema!");
            cont++;
        }

        if (txtNomeTitular.getText().toString().isEmpty() || txtNomeTitular.getText().toString().length() < 3) {
            txtNomeTitular.setError("Escreva o nome do titular!");
            cont++;
        }

        if (txtContato.getText().toString().isEmpty() || txtContato.getText().toString().length() < 9) {
            txtContato.setError("Escreva um número válido!");
            cont++;
        }

        if (txtCep.getText().toString().isEmpty() || txtCep.getText().toString().length() < 8) {
            txtCep.setError("Escreva um CEP válido!");
            cont++;
        }

        if (txtEndereco.getText().toString().isEmpty() || txtEndereco.getText().toString().length() < 4) {
            txtEndereco.setError("Escreva a rua!");
            cont++;
        }

        if (txtBairro.getText().toString().isEmpty() || txtBairro.getText().toString().length() < 2) {
            txtBairro.setError("Escreva o bairro!");
            cont++;
        }

        if (txtCidade.getText().toString().isEmpty() || txtCidade.getText().toString().length() < 4) {
            txtCidade.setError("Escreva a cidade!");
            cont++;
        }

        if (txtEstado.getText().toString().isEmpty() || txtEstado.getText().toString().length() < 2) {
            txtEstado.setError("Escreva o estado!");
            cont++;
        }

        // Singular or plural message, e.g. two failing fields give "2 erros encontrados!"; zero
        // errors is the only path to enviar.
        if (cont == 1) {
            Toast.makeText(root.getContext(), "1 erro encontrado!", Toast.LENGTH_LONG).show();
        } else if (cont > 0) {
            Toast.makeText(root.getContext(), cont + " erros encontrados!", Toast.LENGTH_LONG).show();
        } else {
            enviar();
        }

    }

    /**
     * Setting the CEP to an empty string triggers its watcher, but a length of 0 starts no lookup.
     */
    private void limparCampos() {

        txtSolicitacao.setText("");
        txtNomeTitular.setText("");
        txtContato.setText("");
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

        suporte.setDescricao(txtSolicitacao.getText().toString());
        suporte.setNomeTitular(txtNomeTitular.getText().toString());
        suporte.setContato(txtContato.getText().toString());
        suporte.setCep(txtCep.getText().toString());
        suporte.setEndereco(txtEndereco.getText().toString());
        suporte.setNumero(txtNumero.getText().toString());
        suporte.setComplemento(txtComplemento.getText().toString());
        suporte.setPontoReferencia(txtReferencia.getText().toString());
        suporte.setBairro(txtBairro.getText().toString());
        suporte.setCidade(txtCidade.getText().toString());
        suporte.setEstado(txtEstado.getText().toString());
        // Date and time come from Util and are stored as separate fields.
        suporte.setDataSolicitacao(Util.getDateTime());
        suporte.setHoraSolicitacao(Util.hora());

        try {
            dialogProgress.show();
            DatabaseReference ref = ConfiguracaoFirebase.getFirebaseDatabase().child("suporte").child("solicitacao");
            // push creates a child with a generated unique key, so each request is stored
            // separately instead of replacing an earlier one.
            ref.push().setValue(suporte).addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    Toast.makeText(root.getContext(), "Solicitação enviada!", Toast.LENGTH_LONG).show();
                    dialogProgress.cancel();
                    limparCampos();
                    // Leaves the form after a successful send.
                    getActivity().onBackPressed();

                } else {
                    String erroExcecao = "Verifique sua conexão!";
                    try {
                        // Rethrows the task's exception to branch on its type: network failures
                        // keep the connection message, and any other exception gets the error
                        // string plus its message.
                        throw task.getException();

                    } catch (FirebaseNetworkException ex) {
                        erroExcecao = "Verifique sua conexão!";

                    } catch (Exception ex) {
                        erroExcecao = getString(R.string.erro) + ex.getMessage();
                        ex.printStackTrace();

                    }

                    Toast.makeText(root.getContext(), erroExcecao, Toast.LENGTH_SHORT).show();
                    dialogProgress.cancel();

                }
            });


        } catch (Exception ex) {
            // Catches exceptions thrown while starting the write, and closes the dialog so it is
            // not left open.
            Toast.makeText(root.getContext(), getString(R.string.erro) + ex.getMessage(), Toast.LENGTH_LONG).show();
            dialogProgress.cancel();

        }

    }

}

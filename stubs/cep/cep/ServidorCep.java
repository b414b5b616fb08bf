/*
 * Stand-in for the CEP web service: an HTTP server on 127.0.0.1 that answers GET /<cep>/json/
 * with the address as JSON (logradouro, bairro, localidade, uf) from the table ceps.tsv beside
 * this file, and with {"erro": true} for a CEP the table lacks. Run it from the project's root:
 * java stubs/cep/cep/ServidorCep.java [port], and start the app with -Dcep.url=http://127.0.0.1:port.
 */
package cep;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class ServidorCep {

    /** Starts the server on the port, 0 for any free one. */
    public static HttpServer iniciar(int porta) throws IOException {

        Map<String, String> enderecos = new HashMap<>();
        for (String linha : Files.readAllLines(Paths.get("stubs/cep/cep/ceps.tsv"))) {
            String[] c = linha.split("\t");
            enderecos.put(c[0], String.format("{\"cep\": \"%s\", \"logradouro\": \"%s\", \"bairro\": \"%s\","
                    + " \"localidade\": \"%s\", \"uf\": \"%s\"}", (Object[]) c));
        }

        HttpServer servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", porta), 0);
        servidor.createContext("/", troca -> {
            // The path is /<cep>/json/.
            String[] partes = troca.getRequestURI().getPath().split("/");
            byte[] resposta = enderecos.getOrDefault(partes.length > 1 ? partes[1] : "", "{\"erro\": true}")
                    .getBytes(StandardCharsets.UTF_8);
            troca.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            troca.sendResponseHeaders(200, resposta.length);
            try (OutputStream corpo = troca.getResponseBody()) {
                corpo.write(resposta);
            }
        });
        servidor.start();
        return servidor;
    }

    public static void main(String[] args) throws IOException {
        HttpServer servidor = iniciar(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("CEP stand-in on http://127.0.0.1:" + servidor.getAddress().getPort());
    }
}

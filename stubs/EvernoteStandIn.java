/*
 * SUSTITUTO (stand-in) DEL SERVICIO EVERNOTE. No es el servicio real: es un servidor HTTPS pequeno
 * que atiende en el puerto 443 de esta maquina lo que el programa pide a https://www.evernote.com,
 * para poder ejecutarlo y probarlo sin red.
 * - OAuth (inicio de sesion, sustituto simple): POST /oauth da un token de peticion o, con
 *   token y verificador validos, el token de acceso; GET /OAuth.action muestra una pagina con un
 *   boton que autoriza y redirige a la callback con oauth_token y oauth_verifier.
 * - Note store: mensajes Thrift binarios por POST; solo createNotebook y createNote, que guarda
 *   en memoria e imprime.
 * Arranque: java -Djavax.net.ssl.keyStore=stubs/evernote.p12 -Djavax.net.ssl.keyStorePassword=changeit
 *   -cp "target/lib/*" stubs/EvernoteStandIn.java
 */
package stubs;

import com.evernote.edam.error.EDAMErrorCode;
import com.evernote.edam.error.EDAMNotFoundException;
import com.evernote.edam.error.EDAMUserException;
import com.evernote.edam.limits.Constants;
import com.evernote.edam.type.Note;
import com.evernote.edam.type.Notebook;
import com.evernote.thrift.TApplicationException;
import com.evernote.thrift.TBase;
import com.evernote.thrift.TException;
import com.evernote.thrift.protocol.TBinaryProtocol;
import com.evernote.thrift.protocol.TField;
import com.evernote.thrift.protocol.TMessage;
import com.evernote.thrift.protocol.TMessageType;
import com.evernote.thrift.protocol.TProtocolUtil;
import com.evernote.thrift.protocol.TStruct;
import com.evernote.thrift.protocol.TType;
import com.evernote.thrift.transport.TTransport;
import com.evernote.thrift.transport.TTransportException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.xml.sax.InputSource;

public class EvernoteStandIn {

	static final String NOTE_STORE = "/shard/s1/notestore";
	static final Map<String, String> callbacks = new ConcurrentHashMap<>();	// token de peticion -> callback
	static final Map<String, String> verifiers = new ConcurrentHashMap<>();	// token de peticion -> verificador
	public static final Set<String> accessTokens = ConcurrentHashMap.newKeySet();
	public static final List<Notebook> notebooks = new CopyOnWriteArrayList<>();
	public static final List<Note> notes = new CopyOnWriteArrayList<>();
	static final SecureRandom random = new SecureRandom();

	public static void main(String[] args) throws Exception {
		// El certificado de www.evernote.com sale de -Djavax.net.ssl.keyStore
		HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
		server.createContext("/oauth", EvernoteStandIn::oauth);
		server.createContext("/OAuth.action", EvernoteStandIn::authorize);
		server.createContext(NOTE_STORE, EvernoteStandIn::noteStore);
		server.start();
		System.out.println("Sustituto de Evernote en https://www.evernote.com (127.0.0.1:443)");
	}

	static String newToken() {
		return Long.toHexString(random.nextLong() & Long.MAX_VALUE);
	}

	static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	static void reply(HttpExchange exchange, int status, String type, String body) throws IOException {
		reply(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
	}

	// POST /oauth : sin verificador da un token de peticion; con uno valido, el token de acceso
	static void oauth(HttpExchange exchange) throws IOException {
		Map<String, String> params = new HashMap<>();
		String header = exchange.getRequestHeaders().getFirst("Authorization");
		// Only the key="value" pairs of the Authorization header are read; the consumer key and
		// signature are never checked, whereas the real Evernote OAuth endpoint rejects an unknown
		// consumer key or a bad signature.
		Matcher m = Pattern.compile("(\\w+)=\"([^\"]*)\"").matcher(header == null ? "" : header);
		while (m.find())
			params.put(m.group(1), URLDecoder.decode(m.group(2), StandardCharsets.UTF_8));
		String token = params.get("oauth_token");
		String verifier = params.get("oauth_verifier");
		if (verifier == null) {
			String requestToken = newToken();
			callbacks.put(requestToken, params.getOrDefault("oauth_callback", ""));
			reply(exchange, 200, "text/plain", "oauth_token=" + requestToken + "&oauth_token_secret=" + newToken()
					+ "&oauth_callback_confirmed=true");
		} else if (token != null && verifier.equals(verifiers.remove(token))) {
			String accessToken = newToken();
			accessTokens.add(accessToken);
			String url = "https://www.evernote.com";
			reply(exchange, 200, "text/plain", "oauth_token=" + accessToken + "&oauth_token_secret="
					+ "&edam_shard=s1&edam_userId=1"
					+ "&edam_noteStoreUrl=" + URLEncoder.encode(url + NOTE_STORE, StandardCharsets.UTF_8)
					+ "&edam_webApiUrlPrefix=" + URLEncoder.encode(url + "/shard/s1/", StandardCharsets.UTF_8));
		} else {
			reply(exchange, 401, "text/plain", "oauth_problem=permission_denied");
		}
	}

	// GET /OAuth.action?oauth_token=... muestra el boton; su POST redirige a la callback
	static void authorize(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getRawQuery();
		String token = query != null && query.startsWith("oauth_token=") ? query.substring(12) : "";
		String callback = callbacks.get(token);
		if (callback == null) {
			reply(exchange, 404, "text/html; charset=utf-8", "<html><body>Token desconocido</body></html>");
		} else if (exchange.getRequestMethod().equals("POST")) {
			String verifier = newToken();
			verifiers.put(token, verifier);
			exchange.getResponseHeaders().set("Location",
					callback + "?oauth_token=" + token + "&oauth_verifier=" + verifier);
			reply(exchange, 302, "text/plain", "");
		} else {
			reply(exchange, 200, "text/html; charset=utf-8", "<html><body><h3>Evernote (sustituto)</h3>"
					+ "<form method=\"post\" action=\"/OAuth.action?oauth_token=" + token + "\">"
					+ "<button id=\"authorize\" type=\"submit\">Autorizar</button></form></body></html>");
		}
	}

	// Transporte Thrift sobre el cuerpo de la peticion y un buffer para la respuesta
	static class StreamTransport extends TTransport {
		final InputStream in;
		final ByteArrayOutputStream out = new ByteArrayOutputStream();

		StreamTransport(InputStream in) {
			this.in = in;
		}
		public boolean isOpen() {
			return true;
		}
		public void open() {
		}
		public void close() {
		}
		public int read(byte[] buf, int off, int len) throws TTransportException {
			try {
				int n = in.read(buf, off, len);
				if (n < 0)
					throw new TTransportException(TTransportException.END_OF_FILE);
				return n;
			} catch (IOException e) {
				throw new TTransportException(e);
			}
		}
		public void write(byte[] buf, int off, int len) {
			out.write(buf, off, len);
		}
	}

	// POST de la note store: lee la llamada, la ejecuta y escribe la respuesta Thrift
	static void noteStore(HttpExchange exchange) throws IOException {
		StreamTransport transport = new StreamTransport(exchange.getRequestBody());
		TBinaryProtocol protocol = new TBinaryProtocol(transport);
		try {
			TMessage message = protocol.readMessageBegin();
			TBase<?> value = message.name.equals("createNotebook") ? new Notebook()
					: message.name.equals("createNote") ? new Note() : null;
			String token = null;
			protocol.readStructBegin();
			for (TField field = protocol.readFieldBegin(); field.type != TType.STOP; field = protocol.readFieldBegin()) {
				if (field.id == 1 && field.type == TType.STRING)
					token = protocol.readString();
				else if (field.id == 2 && field.type == TType.STRUCT && value != null)
					value.read(protocol);
				else
					TProtocolUtil.skip(protocol, field.type);
				protocol.readFieldEnd();
			}
			protocol.readStructEnd();
			protocol.readMessageEnd();
			if (value == null) {
				protocol.writeMessageBegin(new TMessage(message.name, TMessageType.EXCEPTION, message.seqid));
				new TApplicationException(TApplicationException.UNKNOWN_METHOD,
						"Invalid method name: '" + message.name + "'").write(protocol);
			} else {
				short id = 0;
				TBase<?> result;
				try {
					result = value instanceof Notebook ? createNotebook(token, (Notebook) value)
							: createNote(token, (Note) value);
				} catch (EDAMUserException e) {
					id = 1;
					result = e;
				} catch (EDAMNotFoundException e) {
					id = 3;
					result = e;
				}
				protocol.writeMessageBegin(new TMessage(message.name, TMessageType.REPLY, message.seqid));
				protocol.writeStructBegin(new TStruct(message.name + "_result"));
				protocol.writeFieldBegin(new TField("", TType.STRUCT, id));
				result.write(protocol);
				protocol.writeFieldEnd();
				protocol.writeFieldStop();
				protocol.writeStructEnd();
			}
			protocol.writeMessageEnd();
			reply(exchange, 200, "application/x-thrift", transport.out.toByteArray());
		} catch (TException e) {
			reply(exchange, 400, "text/plain", "Peticion Thrift incorrecta: " + e.getMessage());
		}
	}

	static EDAMUserException userError(EDAMErrorCode code, String parameter) {
		EDAMUserException e = new EDAMUserException(code);
		e.setParameter(parameter);
		return e;
	}

	/**
	 * Tokens issued here never expire, while Evernote's expire and then fail with AUTH_EXPIRED.
	 */
	static void checkToken(String token) throws EDAMUserException {
		if (!accessTokens.contains(token))
			throw userError(EDAMErrorCode.INVALID_AUTH, "authenticationToken");
	}

	/**
	 * No per-account notebook limit is enforced here, unlike the Evernote service, which caps
	 * notebooks per user (EDAM_USER_NOTEBOOKS_MAX) and answers LIMIT_REACHED beyond that cap.
	 */
	static synchronized Notebook createNotebook(String token, Notebook notebook) throws EDAMUserException {
		checkToken(token);
		String name = notebook.getName();
		if (name == null || !name.matches(Constants.EDAM_NOTEBOOK_NAME_REGEX))
			throw userError(EDAMErrorCode.BAD_DATA_FORMAT, "Notebook.name");
		for (Notebook stored : notebooks)
			if (stored.getName().equalsIgnoreCase(name))
				throw userError(EDAMErrorCode.DATA_CONFLICT, "Notebook.name");
		notebook.setGuid(UUID.randomUUID().toString());
		notebooks.add(notebook);
		System.out.println("Libreta: " + name);
		return notebook;
	}

	static synchronized Note createNote(String token, Note note) throws EDAMUserException, EDAMNotFoundException {
		checkToken(token);
		String title = note.getTitle();
		if (title == null || !title.matches(Constants.EDAM_NOTE_TITLE_REGEX))
			throw userError(EDAMErrorCode.BAD_DATA_FORMAT, "Note.title");
		Notebook notebook = null;
		for (Notebook stored : notebooks)
			if (stored.getGuid().equals(note.getNotebookGuid()))
				notebook = stored;
		if (notebook == null) {
			EDAMNotFoundException e = new EDAMNotFoundException();
			e.setIdentifier("Note.notebookGuid");
			e.setKey(note.getNotebookGuid());
			throw e;
		}
		if (note.getContent() != null && !isEnml(note.getContent()))
			throw userError(EDAMErrorCode.ENML_VALIDATION, "Note.content");
		note.setGuid(UUID.randomUUID().toString());
		notes.add(note);
		System.out.println("  Nota de " + notebook.getName() + ": " + title
				+ (note.getContent() == null ? "" : " | " + note.getContent()));
		return note;
	}

	// XML bien formado con raiz en-note (sin cargar la DTD externa)
	static boolean isEnml(String content) {
		// Only well-formedness and an en-note root are checked, not the ENML rules, so elements
		// that Evernote forbids, such as script, pass here but fail there with ENML_VALIDATION.
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			return factory.newDocumentBuilder().parse(new InputSource(new StringReader(content)))
					.getDocumentElement().getTagName().equals("en-note");
		} catch (Exception e) {
			return false;
		}
	}
}

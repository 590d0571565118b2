/*
 * Wraps the platform's default TLS socket factory so that each socket it creates is limited to
 * TLSv1.3 and TLSv1.2 where the socket supports them. Every createSocket overload forwards to the
 * delegate and passes the result through enableModernProtocols, while the cipher-suite queries are
 * forwarded unchanged.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class ModernTlsSocketFactory extends SSLSocketFactory {
    public SSLSocketFactory delegate;

    public ModernTlsSocketFactory() throws KeyManagementException, NoSuchAlgorithmException {
        // Passing null key managers, trust managers and random source makes the context use the
        // installed defaults. If TLS is unavailable, the resulting exceptions propagate from the
        // constructor.
        SSLContext sSLContext = SSLContext.getInstance("TLS");
        sSLContext.init(null, null, null);
        this.delegate = sSLContext.getSocketFactory();
    }

    /**
     * Keeps only the supported entries named exactly TLSv1.3 or TLSv1.2, in the order the socket
     * reports them; for example, supported [TLSv1, TLSv1.1, TLSv1.2] enables only [TLSv1.2].
     * Sockets that are not SSLSocket are returned untouched.
     */
    public final Socket enableModernProtocols(Socket socket) {
        if (socket instanceof SSLSocket) {
            SSLSocket sSLSocket = (SSLSocket) socket;
            String[] supportedProtocols = sSLSocket.getSupportedProtocols();
            List arrayList = new ArrayList();
            for (String protocol : supportedProtocols) {
                if ("TLSv1.3".equals(protocol) || "TLSv1.2".equals(protocol)) {
                    arrayList.add(protocol);
                }
            }
            // When neither version is supported, the socket keeps its current enabled protocols
            // instead of receiving an empty list.
            if (!arrayList.isEmpty()) {
                sSLSocket.setEnabledProtocols((String[]) arrayList.toArray(new String[0]));
            }
        }
        return socket;
    }

    @Override // javax.net.SocketFactory
    public Socket createSocket() throws IOException {
        return enableModernProtocols(this.delegate.createSocket());
    }

    @Override // javax.net.ssl.SSLSocketFactory
    public String[] getDefaultCipherSuites() {
        return this.delegate.getDefaultCipherSuites();
    }

    @Override // javax.net.ssl.SSLSocketFactory
    public String[] getSupportedCipherSuites() {
        return this.delegate.getSupportedCipherSuites();
    }

    @Override // javax.net.ssl.SSLSocketFactory
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        return enableModernProtocols(this.delegate.createSocket(socket, host, port, autoClose));
    }

    @Override // javax.net.SocketFactory
    public Socket createSocket(String host, int port) throws IOException {
        return enableModernProtocols(this.delegate.createSocket(host, port));
    }

    @Override // javax.net.SocketFactory
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableModernProtocols(this.delegate.createSocket(host, port, localHost, localPort));
    }

    @Override // javax.net.SocketFactory
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableModernProtocols(this.delegate.createSocket(host, port));
    }

    @Override // javax.net.SocketFactory
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableModernProtocols(this.delegate.createSocket(address, port, localAddress, localPort));
    }
}

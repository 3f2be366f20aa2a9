/*
 * Wraps an SSLSocket so that any call to setEnabledProtocols enables TLSv1.2 alone and ignores the
 * requested list.
 */
package md.simpals.md999.rest.testSSL;

import javax.net.ssl.SSLSocket;

class NoSSLv3SSLSocket extends DelegateSSLSocket {

    public NoSSLv3SSLSocket(SSLSocket delegate) {
        super(delegate);
    }

    @Override
    public void setEnabledProtocols(String[] protocols) {
        super.setEnabledProtocols(new String[] {"TLSv1.2"});
    }

}

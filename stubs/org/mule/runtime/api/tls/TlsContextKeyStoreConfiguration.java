// Stand-in for the outside TLS API type TlsContextKeyStoreConfiguration, whose published build is not used here.
// The code uses only its class literal.
package org.mule.runtime.api.tls;

public interface TlsContextKeyStoreConfiguration {
}

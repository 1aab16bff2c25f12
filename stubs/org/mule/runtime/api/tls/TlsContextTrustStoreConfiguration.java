// Stand-in for the outside TLS API type TlsContextTrustStoreConfiguration, whose published build is not used here.
// The code uses only its class literal.
package org.mule.runtime.api.tls;

public interface TlsContextTrustStoreConfiguration {
}

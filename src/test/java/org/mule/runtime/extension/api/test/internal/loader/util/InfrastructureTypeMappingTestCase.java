/*
 * Checks with JUnit and Hamcrest what the static InfrastructureTypeMapping lookups return. The
 * class-keyed map gives a name and a sequence number for the TLS context, key store and trust
 * store types. getQName and getDslConfiguration, keyed by those names, give qualified XML names
 * and DSL flags. No test holds state or needs setup, so they can run in any order.
 */
package org.mule.runtime.extension.api.test.internal.loader.util;

import static org.hamcrest.CoreMatchers.is;
import static org.hamcrest.CoreMatchers.notNullValue;

import org.hamcrest.MatcherAssert;
import org.junit.Test;
import org.mule.runtime.api.tls.TlsContextFactory;
import org.mule.runtime.api.tls.TlsContextKeyStoreConfiguration;
import org.mule.runtime.api.tls.TlsContextTrustStoreConfiguration;
import org.mule.runtime.extension.internal.loader.util.InfrastructureTypeMapping;

public class InfrastructureTypeMappingTestCase {

  @Test
  public void tlsContextFactoryIsMapped() {
    // The map is keyed by the Class object itself; a type that is not registered comes back as
    // null, which the notNullValue assertion reports before getName could throw a
    // NullPointerException.
    final var tlsInfraType = InfrastructureTypeMapping.getMap().get(TlsContextFactory.class);

    MatcherAssert.assertThat(tlsInfraType, is(notNullValue()));
    MatcherAssert.assertThat(tlsInfraType.getName(), is("tlsContext"));
    // The sequence number is pinned exactly, so reordering the entries in the mapping breaks this
    // assertion.
    MatcherAssert.assertThat(tlsInfraType.getSequence(), is(8));
  }

  @Test
  public void tlsKeyStoreConfigurationIsMapped() {
    final var keyStoreInfraType = InfrastructureTypeMapping.getMap().get(TlsContextKeyStoreConfiguration.class);

    MatcherAssert.assertThat(keyStoreInfraType, is(notNullValue()));
    // The name "KeyStore" is also the key later passed to getQName and getDslConfiguration, so the
    // class map and the name-keyed lookups must agree.
    MatcherAssert.assertThat(keyStoreInfraType.getName(), is("KeyStore"));
    MatcherAssert.assertThat(keyStoreInfraType.getSequence(), is(12));
  }

  @Test
  public void tlsTrustStoreConfigurationIsMapped() {
    final var trustStoreInfraType = InfrastructureTypeMapping.getMap().get(TlsContextTrustStoreConfiguration.class);

    MatcherAssert.assertThat(trustStoreInfraType, is(notNullValue()));
    MatcherAssert.assertThat(trustStoreInfraType.getName(), is("TrustStore"));
    MatcherAssert.assertThat(trustStoreInfraType.getSequence(), is(13));
  }

  @Test
  public void tlsKeyStoreQNameIsConfigured() {
    // getQName returns an Optional whose value wraps a qualified name, reached through getValue.
    final var qName = InfrastructureTypeMapping.getQName("KeyStore");

    MatcherAssert.assertThat(qName.isPresent(), is(true));
    MatcherAssert.assertThat(qName.get().getValue().getLocalPart(), is("key-store"));
    // The key store and trust store share this namespace and differ only in their local part.
    MatcherAssert.assertThat(qName.get().getValue().getNamespaceURI(), is("http://www.mulesoft.org/schema/mule/tls"));
  }

  @Test
  public void tlsTrustStoreQNameIsConfigured() {
    final var qName = InfrastructureTypeMapping.getQName("TrustStore");

    MatcherAssert.assertThat(qName.isPresent(), is(true));
    MatcherAssert.assertThat(qName.get().getValue().getLocalPart(), is("trust-store"));
    MatcherAssert.assertThat(qName.get().getValue().getNamespaceURI(), is("http://www.mulesoft.org/schema/mule/tls"));
  }

  @Test
  public void tlsKeyStoreDslConfigurationIsConfigured() {
    final var dslConfig = InfrastructureTypeMapping.getDslConfiguration("KeyStore");

    MatcherAssert.assertThat(dslConfig.isPresent(), is(true));
    // Together these three flags mean the element may be written only inline inside its parent,
    // never as a top-level definition or through a reference.
    MatcherAssert.assertThat(dslConfig.get().allowsInlineDefinition(), is(true));
    MatcherAssert.assertThat(dslConfig.get().allowTopLevelDefinition(), is(false));
    MatcherAssert.assertThat(dslConfig.get().allowsReferences(), is(false));
  }

  @Test
  public void tlsTrustStoreDslConfigurationIsConfigured() {
    final var dslConfig = InfrastructureTypeMapping.getDslConfiguration("TrustStore");

    MatcherAssert.assertThat(dslConfig.isPresent(), is(true));
    MatcherAssert.assertThat(dslConfig.get().allowsInlineDefinition(), is(true));
    MatcherAssert.assertThat(dslConfig.get().allowTopLevelDefinition(), is(false));
    MatcherAssert.assertThat(dslConfig.get().allowsReferences(), is(false));
  }

  @Test
  public void streamingStrategyMappingsAreConfigured() {
    // Test repeatable file store stream mapping
    final var fileStoreQName = InfrastructureTypeMapping.getQName("repeatable-file-store-stream");
    // isPresent is asserted before get, so a missing mapping fails as an assertion rather than as
    // a NoSuchElementException.
    MatcherAssert.assertThat(fileStoreQName.isPresent(), is(true));
    // For each streaming strategy the lookup name equals the local part; the namespace is not
    // checked here.
    MatcherAssert.assertThat(fileStoreQName.get().getValue().getLocalPart(), is("repeatable-file-store-stream"));

    // Test repeatable in-memory stream mapping
    final var inMemoryQName = InfrastructureTypeMapping.getQName("repeatable-in-memory-stream");
    MatcherAssert.assertThat(inMemoryQName.isPresent(), is(true));
    MatcherAssert.assertThat(inMemoryQName.get().getValue().getLocalPart(), is("repeatable-in-memory-stream"));

    // Test non-repeatable stream mapping
    final var nonRepeatableQName = InfrastructureTypeMapping.getQName("non-repeatable-stream");
    MatcherAssert.assertThat(nonRepeatableQName.isPresent(), is(true));
    MatcherAssert.assertThat(nonRepeatableQName.get().getValue().getLocalPart(), is("non-repeatable-stream"));
  }

  @Test
  public void nameInWrongCaseIsNotFound() {
    // Names are case-sensitive: "keystore" is not "KeyStore".
    MatcherAssert.assertThat(InfrastructureTypeMapping.getQName("keystore").isPresent(), is(false));
    // Both name-keyed lookups use exact matching, so the lowercase name misses in each and yields
    // an empty Optional rather than an exception.
    MatcherAssert.assertThat(InfrastructureTypeMapping.getDslConfiguration("keystore").isPresent(), is(false));
  }
}

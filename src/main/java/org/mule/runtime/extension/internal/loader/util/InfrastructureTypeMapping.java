/*
 * Holds fixed lookup tables that are built once when the class loads and read through static
 * getters. Infrastructure classes map to a type name and a sequence number. Type names map to an
 * XML qualified name, and some also map to rules on where they may be defined. Name lookups return
 * an empty Optional for an unknown name. The type names KeyStore and TrustStore from MAP are also
 * keys in the name tables, but "tlsContext" is not a key in either.
 */
package org.mule.runtime.extension.internal.loader.util;

import static java.util.Optional.ofNullable;

import java.util.Map;
import java.util.Optional;

import javax.xml.namespace.QName;

import org.mule.runtime.api.tls.TlsContextFactory;
import org.mule.runtime.api.tls.TlsContextKeyStoreConfiguration;
import org.mule.runtime.api.tls.TlsContextTrustStoreConfiguration;

/**
 * Maps infrastructure classes to their infrastructure type, and infrastructure type names to their XML element name and
 * DSL configuration. Names are case-sensitive.
 */
public final class InfrastructureTypeMapping {

  private static final String TLS_NAMESPACE = "http://www.mulesoft.org/schema/mule/tls";
  private static final String CORE_NAMESPACE = "http://www.mulesoft.org/schema/mule/core";

  /**
   * Map.of makes an unmodifiable map and throws at class initialization on a duplicate key or a
   * null, so getMap can hand out this shared table without copying it.
   */
  private static final Map<Class<?>, InfrastructureType> MAP =
      Map.of(TlsContextFactory.class, new InfrastructureType("tlsContext", 8),
             TlsContextKeyStoreConfiguration.class, new InfrastructureType("KeyStore", 12),
             TlsContextTrustStoreConfiguration.class, new InfrastructureType("TrustStore", 13));

  /**
   * The three stream keys have no class in MAP, so they are reachable only by name.
   */
  private static final Map<String, InfrastructureQName> QNAMES =
      Map.of("KeyStore", qName(TLS_NAMESPACE, "key-store"),
             "TrustStore", qName(TLS_NAMESPACE, "trust-store"),
             "repeatable-file-store-stream", qName(CORE_NAMESPACE, "repeatable-file-store-stream"),
             "repeatable-in-memory-stream", qName(CORE_NAMESPACE, "repeatable-in-memory-stream"),
             "non-repeatable-stream", qName(CORE_NAMESPACE, "non-repeatable-stream"));

  /**
   * Inline definition is allowed, top-level definition is not, and references are not.
   */
  private static final DslConfiguration INLINE_ONLY = new DslConfiguration(true, false, false);

  /**
   * Both entries share the one immutable INLINE_ONLY instance.
   */
  private static final Map<String, DslConfiguration> DSL_CONFIGURATIONS =
      Map.of("KeyStore", INLINE_ONLY, "TrustStore", INLINE_ONLY);

  private InfrastructureTypeMapping() {}

  public static Map<Class<?>, InfrastructureType> getMap() {
    return MAP;
  }

  /**
   * A null name makes get on a Map.of map throw NullPointerException instead of returning an empty
   * Optional.
   */
  public static Optional<InfrastructureQName> getQName(String name) {
    return ofNullable(QNAMES.get(name));
  }

  public static Optional<DslConfiguration> getDslConfiguration(String name) {
    return ofNullable(DSL_CONFIGURATIONS.get(name));
  }

  /**
   * Builds a QName with no prefix, for example the TLS namespace with the local part "key-store".
   */
  private static InfrastructureQName qName(String namespace, String localPart) {
    return new InfrastructureQName(new QName(namespace, localPart));
  }

  /** An infrastructure type: its name and its sequence. */
  public static final class InfrastructureType {

    private final String name;
    /**
     * Nothing here checks the range or uniqueness of this value; the three values in MAP happen to
     * be distinct.
     */
    private final int sequence;

    /**
     * The constructor is package-private, so code outside this package cannot create instances and
     * gets them only from MAP.
     */
    InfrastructureType(String name, int sequence) {
      this.name = name;
      this.sequence = sequence;
    }

    public String getName() {
      return name;
    }

    public int getSequence() {
      return sequence;
    }
  }

  /** The XML element name of an infrastructure type. */
  public static final class InfrastructureQName {

    private final QName value;

    InfrastructureQName(QName value) {
      this.value = value;
    }

    public QName getValue() {
      return value;
    }
  }

  /** Where an infrastructure type may be defined in the DSL. */
  public static final class DslConfiguration {

    private final boolean inlineDefinition;
    private final boolean topLevelDefinition;
    private final boolean references;

    /**
     * The arguments follow the order of the fields, so swapping two booleans at a call site
     * compiles but changes what is allowed.
     */
    DslConfiguration(boolean inlineDefinition, boolean topLevelDefinition, boolean references) {
      this.inlineDefinition = inlineDefinition;
      this.topLevelDefinition = topLevelDefinition;
      this.references = references;
    }

    public boolean allowsInlineDefinition() {
      return inlineDefinition;
    }

    public boolean allowTopLevelDefinition() {
      return topLevelDefinition;
    }

    public boolean allowsReferences() {
      return references;
    }
  }
}

// Example: prints what InfrastructureTypeMapping answers for the names given, then every mapped class.
import static java.util.Comparator.comparingInt;

import org.mule.runtime.extension.internal.loader.util.InfrastructureTypeMapping;

/**
 * Unknown names print "unknown" for both values. The mapped classes are then listed with the
 * lowest sequence first.
 */
public class InfrastructureTypes {

  public static void main(String[] args) {
    // Each argument is looked up exactly as typed, so "KeyStore" finds entries and "keystore"
    // finds none.
    for (final var name : args) {
      // An unmapped name leaves this Optional empty, which prints as "unknown".
      final var qName = InfrastructureTypeMapping.getQName(name).map(value -> value.getValue().toString());
      final var dslConfig = InfrastructureTypeMapping.getDslConfiguration(name)
          .map(dsl -> "inline " + dsl.allowsInlineDefinition() + ", top-level " + dsl.allowTopLevelDefinition()
              + ", references " + dsl.allowsReferences());
      System.out.println(name + ": QName " + qName.orElse("unknown") + "; DSL " + dslConfig.orElse("unknown"));
    }
    // Map.of has no set iteration order, so sorting fixes the output: tlsContext 8, KeyStore 12,
    // TrustStore 13.
    InfrastructureTypeMapping.getMap().entrySet().stream()
        .sorted(comparingInt(entry -> entry.getValue().getSequence()))
        .forEach(entry -> System.out.println(entry.getKey().getName() + " -> " + entry.getValue().getName() + " "
            + entry.getValue().getSequence()));
  }
}

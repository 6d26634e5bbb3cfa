package links;

// Stands for Firebase Dynamic Links' FirebaseDynamicLinks entry class, whose link calls the
// project leaves out; DynamicLinkReporter extends it.
public abstract class DynamicLinkReporterBase {
}

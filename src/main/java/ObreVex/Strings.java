package ObreVex;

/**
 * Base bundle for "ObreVex.Strings": for a locale that has no bundle of its own, getBundle falls
 * back to this one, which answers as the English bundle.
 */
public class Strings extends Strings_en {
}

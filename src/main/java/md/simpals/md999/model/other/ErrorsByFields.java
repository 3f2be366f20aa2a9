package md.simpals.md999.model.other;

import java.io.Serializable;

/**
 * The "errors_by_fields" object of an answer. No caller reads a field of it.
 */
public class ErrorsByFields implements Serializable {
}

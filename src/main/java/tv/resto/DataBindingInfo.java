/*
 * Empty class with no members.
 */
package tv.resto;

public class DataBindingInfo {
}

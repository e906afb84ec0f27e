/*
 * Empty model type with no fields or methods.
 */
package models;

public class UserModel {
}

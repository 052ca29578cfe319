/*
 * Declares an empty type with no fields or methods, so instances carry no data.
 */
package ai.syrezo.duling.entity;

public class SmsVerifyEntity {
}

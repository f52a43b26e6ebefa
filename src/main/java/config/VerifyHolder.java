/*
 * Mutable holder for one VerifyTask reference, null until assigned.
 */
package config;

public class VerifyHolder {
    public VerifyTask task;
}

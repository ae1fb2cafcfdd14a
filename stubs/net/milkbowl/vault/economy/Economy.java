// Stand-in for the Vault API: the economy service; FakeOP only needs one to be registered.
package net.milkbowl.vault.economy;

public interface Economy {
}

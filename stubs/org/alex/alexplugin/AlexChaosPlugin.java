package org.alex.alexplugin;

/** Stand-in of the vendor's chaos-bridge plugin (not served): a plugin class the page's bridge registers by name; it adds no action. */
public class AlexChaosPlugin {
}

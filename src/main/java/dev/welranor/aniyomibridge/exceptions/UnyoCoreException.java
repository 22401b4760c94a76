package dev.welranor.aniyomibridge.exceptions;

/**
 * Thrown by the bridge when an extension can't be loaded, unloaded or asked for its content.
 */
public class UnyoCoreException extends RuntimeException {
    public UnyoCoreException(String message) {
        super(message);
    }
}

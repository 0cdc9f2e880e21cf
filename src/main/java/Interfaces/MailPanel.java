package Interfaces;

/**
 * Marker interface for the panels showing mail tables.
 */
public interface MailPanel {
}

package app.transition;

/**
 * How a target shows a new resource in place of the old one. The loader hands targets none
 * (null), so they show the resource at once.
 */
public interface Transition {
}

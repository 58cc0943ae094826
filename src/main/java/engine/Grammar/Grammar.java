package engine.Grammar;

/**
 * This is a class that all grammar's types can inherit from
 */
public abstract class Grammar {
}

/*
 * Represents the outcome of an operation as either a success value or an error, and both sides are
 * required to be non-null. The Value and Error subclasses implement every combinator. Value
 * applies the success-side function, while Error passes its error through unchanged, so chains of
 * map and flatMap stop at the first error. Callers can test the outcome with isOk and isError,
 * extract it with getValue, getError or getOr, or branch on it with fold and run. The base getters
 * throw NoSuchElementException unless the matching side overrides them.
 */
package com.amazonaws.ivs.player;

import java.util.NoSuchElementException;
import java.util.Objects;

abstract class Result<Err, R> {

    public static <Err, R> Result<Err, R> error(Err value) {
        // A null argument throws NullPointerException, so a Result never holds null on either
        // side.
        Objects.requireNonNull(value);
        return new Error<Err, R>(value);
    }

    public static <Err, R> Result<Err, R> value(R value) {
        Objects.requireNonNull(value);
        return new Value<Err, R>(value);
    }

    public abstract boolean isOk();
    public abstract boolean isError();
    public R getValue() { throw new NoSuchElementException(); };
    public Err getError() { throw new NoSuchElementException(); };

    public R getOr(final R or) {
        // Works through fold: an Error yields the fallback and a Value yields its own value, so
        // value(3).getOr(0) is 3 and error("x").getOr(0) is 0.
        return fold((_ignore1)  -> or, (_ignore2) -> getValue());
    }

    public abstract void run(Consumer<Err> onError, Consumer<R> onValue);

    public abstract <U> U fold(Function<Err, U> onError, Function<R, U> onValue);

    public abstract <U> Result<Err, U> map(Function<R, U> value);

    public abstract Result<Err, R> ifOk(Consumer<R> value);

    public abstract Result<Err, R> ifError(Consumer<Err> value);

    public abstract <U> Result<Err, U> flatMap(Function<R, Result<Err, U>> fn);


    public static final class Value<Err, R> extends Result<Err, R> {
        private final R value;

        public Value(R value) {
            Objects.requireNonNull(value);
            this.value = value;
        }

        @Override
        public boolean isOk() {
            return true;
        }

        @Override
        public boolean isError() {
            return false;
        }

        @Override
        public R getValue() {
            return value;
        }

        @Override
        public <U> Result<Err, U> map(Function<R, U> fn) {
            // The mapped result is wrapped through Result.value, so a mapping function that
            // returns null throws NullPointerException instead of producing a Value.
            return Result.value(fn.apply(value));
        }

        @Override
        public Result<Err, R> ifOk(Consumer<R> value) {
            // Runs the consumer only for its side effect and returns this so calls can be chained.
            value.accept(this.value);
            return this;
        }

        @Override
        public Result<Err, R> ifError(Consumer<Err> value) {
            return this;
        }

        @Override
        public <U> Result<Err, U> flatMap(Function<R, Result<Err, U>> fn) {
            // The function's Result is returned as is, so a function that returns an Error turns
            // this success into that error.
            return fn.apply(value);
        }

        @Override
        public <U> U fold(Function<Err, U> onError, Function<R, U> onValue) {
            return onValue.apply(value);
        }

        @Override
        public void run(Consumer<Err> onError, Consumer<R> onValue) {
            onValue.accept(value);
        }
    }

    public static class Error<Err, R> extends Result<Err, R> {
        private final Err error;

        public Error(Err error) {
            Objects.requireNonNull(error);
            this.error = error;
        }

        @Override
        public boolean isOk() {
            return false;
        }

        @Override
        public boolean isError() {
            return true;
        }

        @Override
        public Err getError() {
            return error;
        }

        @Override
        public <U> Result<Err, U> map(Function<R, U> fn) {
            // Builds a new Error holding the same error object, because the success type changes
            // from R to U while the error type stays the same.
            return Result.error(this.error);
        }

        @Override
        public Result<Err, R> ifOk(Consumer<R> value) {
            return this;
        }

        @Override
        public Result<Err, R> ifError(Consumer<Err> value) {
            value.accept(this.error);
            return this;
        }

        @Override
        public <U> Result<Err, U> flatMap(Function<R, Result<Err, U>> fn) {
            return Result.error(this.error);
        }

        @Override
        public <U> U fold(Function<Err, U> onError, Function<R, U> onValue) {
            // Only the error-side function runs, and its return value becomes the result of the
            // fold.
            return onError.apply(error);
        }

        @Override
        public void run(Consumer<Err> onError, Consumer<R> onValue) {
            onError.accept(error);
        }
    }

}

package com.telteria.client;

import com.telteria.client.snapshot.Node;

/**
 * A class used to contain the handler interface for and results of an atomic
 * modification to data at a SyncReference
 *
 */
public class Transaction {

    /**
     * Encapsulates the data describing the outcome of running a transaction
     */
    public static class Result {
        private boolean success;
        private Node data;

        /**
         * Because this constructor is private, every Result comes from either abort() or
         * success().
         */
        private Result(boolean success, Node data) {
            this.success = success;
            this.data = data;
        }

        /**
         * Returns whether or not this result indicates the transaction was
         * committed
         *
         * @return whether or not this result indicates the transaction was
         * committed
         */
        public boolean isSuccess() {
            return this.success;
        }

        /**
         * Returns the data associated with the transaction result
         *
         * @return the data associated with the transaction result
         */
        public Node getNode() {
            // Returns null for a Result created by abort(). For a Result from success(), it
            // returns the node taken from MutableData at that call.
            return this.data;
        }
    }

    /**
     * The handler interface for transactions. Code implementing this interface
     * will be called when data needs to be changed at a given location.
     */
    public static interface Handler {
        /**
         * This method is called with current data at this location and should
         * return either {@link Transaction#success(MutableData)} with the desired
         * updated data, or {@link Transaction#abort()} to abort the
         * transaction.
         *
         * @param currentData The data contained at this location at the start of the transaction
         * @return A result object containing data to write to the server or else
         * signalling that the transaction should be aborted
         */
        public Result doTransaction(MutableData currentData);

        /**
         * This method is called when the transaction has completed.
         *
         * @param error      The error encountered, if any.
         * @param committed  Whether or not the transaction was successfully committed.
         * @param currentData The value that was present after the transaction.
         */
        public void onComplete(SyncError error, boolean committed,
                               DataSnapshot currentData);
    }

    /**
     * Returns a result that should be used to abort a transaction
     *
     * @return A result representing the abort and containing no data
     */
    public static Result abort() {
        // Aborting carries no data, so isSuccess is false and getNode returns null.
        return new Result(false, null);
    }

    /**
     * Constructs and returns a Result specifying the data to write to the server
     * for the transaction
     *
     * @param data The data to write and set at the location of the transaction
     * @return A result containing the data to write to the server
     */
    public static Result success(MutableData data) {
        // Only the node from data is kept; data must not be null, because getNode is called on it.
        return new Result(true, data.getNode());
    }
}

package model;

import util.OperationResult;

/**
 * Callback that receives an {@link OperationResult}.
 */
public interface ResultListener {

    /**
     * Receives an {@link OperationResult} instance.
     *
     * @param result the result.
     */
    void onResult(OperationResult result);

}

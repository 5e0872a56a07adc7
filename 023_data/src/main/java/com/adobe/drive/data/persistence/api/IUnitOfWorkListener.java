package com.adobe.drive.data.persistence.api;

/**
 * Told when a unit of work has committed and when it ends (committed or rolled back).
 */
public interface IUnitOfWorkListener {
    void postCommitTransaction(IUnitOfWork unitOfWork);

    void cleanup(IUnitOfWork unitOfWork);
}

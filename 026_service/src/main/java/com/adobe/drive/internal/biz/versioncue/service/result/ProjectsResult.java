/*
 * Builds a ProjectResult for each project passed, in argument order, and compares two such results
 * by their lists.
 */
package com.adobe.drive.internal.biz.versioncue.service.result;

import com.adobe.drive.biz.versioncue.api.service.result.IProjectResult;
import com.adobe.drive.biz.versioncue.api.service.result.IProjectsResult;
import com.adobe.drive.data.model.asset.IProject;

import java.util.ArrayList;
import java.util.List;

public class ProjectsResult implements IProjectsResult {

    private List<IProjectResult> projects;

    public ProjectsResult(IProject... projects) {
        super();

        assert projects != null : "projects != null";
        
        // Sized to the argument count, since exactly one entry is added per project.
        this.projects = new ArrayList<IProjectResult>(projects.length);

        for (IProject p : projects) {
            this.projects.add(new ProjectResult(p));
        }
    }

    public List<IProjectResult> getProjectResults() {
        return this.projects;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;

        // Two results are equal when the other implements IProjectsResult and its list equals this
        // one element by element, which calls ProjectResult.equals on each pair.
        if (obj != null
                && IProjectsResult.class.isAssignableFrom(obj.getClass())) {
            IProjectsResult other = (IProjectsResult) obj;

            result = this.projects != null
                    && this.projects.equals(other.getProjectResults());
        }
        return result;
    }
}

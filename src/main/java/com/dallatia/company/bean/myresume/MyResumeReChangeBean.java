/*
 * Holds the option dictionaries for the resume forms: the address tree (CityNameBean) and lists of
 * id and name pairs. Most lists use their own empty subclass of PublicBean, which changes nothing
 * but the element type. Industries, position categories and professions use PublicBean directly.
 * Only PositionSalaryListBean can go into a Parcel. It writes its id and name, and CREATOR reads
 * them back in that order into a new instance through the setters.
 */
package com.dallatia.company.bean.myresume;

import com.dallatia.company.bean.PublicBean;
import com.dallatia.company.bean.regist.CityNameBean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The dictionaries of the resume forms: the province/city/district tree, the {id, name} lists of each
 * choice, and the trees of industries, position categories and professions.
 */
public class MyResumeReChangeBean {
	private List<CityNameBean> addressList;
	private List<GendsListBean> gendsList;
	private List<NativePlaceListBean> nativePlaceList;
	private List<EducationListBean> educationList;
	private List<WorkExperienceListBean> workExperienceList;
	private List<JobStatusListBean> jobStatusList;
	private List<CurrentSalaryListBean> currentSalaryList;
	private List<PositionSalaryListBean> positionSalaryList;
	private List<PositionTypeListBean> positionTypeList;
	/**
	 * These three lists are typed as PublicBean itself, unlike the lists above.
	 */
	private List<PublicBean> industryList;
	private List<PublicBean> positionCategoryList;
	private List<PublicBean> professionalList;

	public List<CityNameBean> getAddressList() {
		return addressList;
	}

	public List<GendsListBean> getGendsList() {
		return gendsList;
	}

	public List<NativePlaceListBean> getNativePlaceList() {
		return nativePlaceList;
	}

	public List<EducationListBean> getEducationList() {
		return educationList;
	}

	public List<WorkExperienceListBean> getWorkExperienceList() {
		return workExperienceList;
	}

	public List<JobStatusListBean> getJobStatusList() {
		return jobStatusList;
	}

	public List<CurrentSalaryListBean> getCurrentSalaryList() {
		return currentSalaryList;
	}

	public List<PositionSalaryListBean> getPositionSalaryList() {
		return positionSalaryList;
	}

	public List<PositionTypeListBean> getPositionTypeList() {
		return positionTypeList;
	}

	public List<PublicBean> getIndustryList() {
		return industryList;
	}

	public List<PublicBean> getPositionCategoryList() {
		return positionCategoryList;
	}

	public List<PublicBean> getProfessionalList() {
		return professionalList;
	}

	/**
	 * Each of these subclasses adds only a serial id and exists to give its list a distinct
	 * element type.
	 */
	public static class GendsListBean extends PublicBean {
		private static final long serialVersionUID = 1L;
	}

	public static class NativePlaceListBean extends PublicBean {
		private static final long serialVersionUID = 1L;
	}

	public static class EducationListBean extends PublicBean {
		private static final long serialVersionUID = 1L;
	}

	public static class WorkExperienceListBean extends PublicBean {
		private static final long serialVersionUID = 1L;
	}

	public static class JobStatusListBean extends PublicBean {
		private static final long serialVersionUID = 1L;
	}

	public static class CurrentSalaryListBean extends PublicBean {
		private static final long serialVersionUID = 1L;
	}

	public static class PositionTypeListBean extends PublicBean {
		private static final long serialVersionUID = 1L;
	}

	/** A salary range; handed to the work experience screen in its arguments. */
	public static class PositionSalaryListBean extends PublicBean implements Parcelable {
		private static final long serialVersionUID = 1L;

		@Override
		public int describeContents() {
			// Returns 0 because only two strings are written.
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// Only id and name are written, so no other state of the bean travels in the parcel.
			// createFromParcel must read them in this same order.
			dest.writeString(getId());
			dest.writeString(getName());
		}

		public static final Creator<PositionSalaryListBean> CREATOR = new Creator<PositionSalaryListBean>() {
			@Override
			public PositionSalaryListBean createFromParcel(Parcel in) {
				// Builds an empty bean and restores the two strings through the inherited setters.
				// Reading name before id would swap them, so an id such as "3" would show up as
				// the name.
				PositionSalaryListBean b = new PositionSalaryListBean();
				b.setId(in.readString());
				b.setName(in.readString());
				return b;
			}

			@Override
			public PositionSalaryListBean[] newArray(int size) {
				return new PositionSalaryListBean[size];
			}
		};
	}
}

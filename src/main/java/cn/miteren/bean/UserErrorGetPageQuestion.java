/*
 * Builds a paged query for error questions. Page settings and filter criteria sit in nested
 * objects whose setters each pass the property name to the inherited SetChangedProperty before
 * storing the value. The outer class only binds UserErrorGetPageData as the data type of
 * BaseRequestInfo. Callers fill a UserErrorGetPageInfo and a UserErrorQuery, optionally with a
 * CreateTime range, through their setters, then attach them with setPageInfo and setQuery. The
 * fields are private, so the setters are the only way outside code can write them, and each setter
 * makes that call.
 */
package cn.miteren.bean;

import cn.miteren.base.BaseRequestInfo;
import cn.miteren.base.ChangeTrackingData;

import java.io.Serializable;

public class UserErrorGetPageQuestion extends BaseRequestInfo<UserErrorGetPageQuestion.UserErrorGetPageData>  {

	/**
	 * Each setter here reports its property name even when the value is null, so clearing a field
	 * still results in a SetChangedProperty call.
	 */
	public static class UserErrorGetPageData extends ChangeTrackingData {
		private UserErrorGetPageInfo PageInfo;
		
		public UserErrorGetPageInfo getPageInfo() {
			return PageInfo;
		}
		
		public void setPageInfo(UserErrorGetPageInfo pageInfo) {
			// The reported name is the capitalized field name PageInfo, not the parameter name
			// pageInfo; a new property should keep its string spelled exactly as its field.
			this.SetChangedProperty("PageInfo");
			this.PageInfo = pageInfo;
		}

		private UserErrorQuery Query;

		public UserErrorQuery getQuery() {
			return this.Query;
		}

		public void setQuery(UserErrorQuery value) {
			this.SetChangedProperty("Query");
			this.Query = value;
		}

		/**
		 * Holds the filter criteria, and each setter records the matching capitalized name; for
		 * example, setSubjectID("x") reports "SubjectID" and then stores x.
		 */
		public static class UserErrorQuery  extends ChangeTrackingData implements Serializable {
			/**
			 * Fixed, so Java serialization does not derive a new version id whenever the class
			 * structure changes.
			 */
			private static final long serialVersionUID = 1L;

			public UserErrorQuery() {
			}

			private String Username;
			private String QuestionID;
			private String ChapterID;
			private String SubjectID;
			private String ExamID;
			private String SectionID;
			private CreateTime CreateTime;

			public String getUsername() {
				return Username;
			}

			public void setUsername(String value) {
				this.SetChangedProperty("Username");
				Username = value;
			}

			public String getQuestionID() {
				return QuestionID;
			}

			public void setQuestionID(String value) {
				this.SetChangedProperty("QuestionID");
				QuestionID = value;
			}

			public String getChapterID() {
				return ChapterID;
			}

			public void setChapterID(String value) {
				this.SetChangedProperty("ChapterID");
				ChapterID = value;
			}

			/**
			 * Boolean wrapper, so null stays distinct from false.
			 */
			private Boolean IsGetSimple;

			public Boolean getIsGetSimple() {
				return IsGetSimple;
			}

			public void setIsGetSimple(Boolean value) {
				this.SetChangedProperty("IsGetSimple");
				IsGetSimple = value;
			}

			public String getSubjectID() {
				return SubjectID;
			}

			public void setSubjectID(String value) {
				this.SetChangedProperty("SubjectID");
				SubjectID = value;
			}

			public String getExamID() {
				return ExamID;
			}

			public void setExamID(String value) {
				this.SetChangedProperty("ExamID");
				ExamID = value;
			}

			public String getSectionID() {
				return SectionID;
			}

			public void setSectionID(String value) {
				this.SetChangedProperty("SectionID");
				SectionID = value;
			}

			public CreateTime getCreateTime() {
				return CreateTime;
			}

			public void setCreateTime(CreateTime value) {
				this.SetChangedProperty("CreateTime");
				CreateTime = value;
			}

			@Override
			public String toString() {
				return "UserErrorQuery [Username=" + Username + ", QuestionID="
						+ QuestionID + ", ChapterID=" + ChapterID
						+ ", SubjectID=" + SubjectID + ", ExamID=" + ExamID
						+ ", SectionID=" + SectionID + "]";
			}

			/**
			 * Time filter with a Type and Min and Max bounds held as strings, so any format or
			 * ordering of the bounds is left to whoever reads them.
			 */
			public static class CreateTime extends ChangeTrackingData {
		
				private Integer Type;

				public Integer getType() {
					return Type;
				}

				/**
				 * Integer, so Type can be null, and unboxing it to int would throw
				 * NullPointerException.
				 */
				public void setType(Integer value) {
					this.SetChangedProperty("Type");
					Type = value;
				}

				private String Min;

				public String getMin() {
					return Min;
				}

				public void setMin(String value) {
					this.SetChangedProperty("Min");
					Min = value;
				}

				private String Max;

				public String getMax() {
					return Max;
				}

				public void setMax(String value) {
					this.SetChangedProperty("Max");
					Max = value;
				}
			}
		}
		
		/**
		 * Page settings held as Integer wrappers, so a page field that was never set stays null
		 * rather than 0, and reads that unbox it must check for null.
		 */
		public static class UserErrorGetPageInfo extends ChangeTrackingData {
			
			  private Integer PageCount;
	          
		      public Integer getPageCount()
		            {
		                return PageCount;
		            }
		            /**
		             * Calling the setter again reports PageCount again and overwrites the previous
		             * value.
		             */
		            public void setPageCount(Integer value)
		            {
		                this.SetChangedProperty("PageCount");
		                PageCount = value;
		            }

		            private Integer PageSize;
		            public Integer getPageSize()
		            {
		                return PageSize;
		            }
		            public void setPageSize(Integer value)
		            {
		                this.SetChangedProperty("PageSize");
		                PageSize = value;
		            }

		            private Integer CurrentPage;
		            public Integer getCurrentPage()
		            {
		                return CurrentPage;
		            }
		            public void setCurrentPage(Integer value)
		            {
		                this.SetChangedProperty("CurrentPage");
		                CurrentPage = value;
		            }

		            private Integer RowCount;
		            public Integer getRowCount()
		            {
		                return RowCount;
		            }
		            public void setRowCount(Integer value)
		            {
		                this.SetChangedProperty("RowCount");
		                RowCount = value;
		            }
		      
		}
	}
}
